/*
 * Successful outcome of an object search, holding the parsed ObjectSearch result.
 */
package com.meltelin.cameras.model

class ObjectSearchSuccess(val objectSearch: ObjectSearch) : ObjectSearchResponse()
