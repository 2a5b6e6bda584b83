package enums.entries;

import java.util.List;

/**
 * List of enum constants that also implements KMappedMarker; declares nothing else.
 */
public interface EnumEntries extends List, kotlin.jvm.internal.markers.KMappedMarker {}
