package enums.entries;

import java.util.List;

/**
 * List of enum constants that also implements k7.a_2; declares nothing else.
 */
public interface EnumEntries extends List, k7.a_2 {}
