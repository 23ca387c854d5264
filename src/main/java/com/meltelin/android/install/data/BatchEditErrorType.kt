/*
 * Maps the error codes of a failed batch edit to enum values.
 */
package com.meltelin.android.install.data

enum  class BatchEditErrorType(val errorString: String? = null){
    CameraId("camId"),
    Name("name"),
    Site("site"),
    Location("loc"),
    /**
     * None has a null errorString, so no server code matches it, and BatchEditFailedResponse uses
     * it as the fallback.
     */
    None(null);
}
