package app.data.local

/**
 * The operator repository's local side; the operators are always read from the backend.
 */
class OperatorLocalDataSourceImpl
