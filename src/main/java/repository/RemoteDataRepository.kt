package repository

/**
 * Remote data of the app (binding 33); no caller reads it yet.
 */
class RemoteDataRepository
