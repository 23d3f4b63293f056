package repository

/**
 * Local data of the app (binding 32); no caller reads it yet.
 */
class LocalDataRepository
