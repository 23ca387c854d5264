/*
 * Two gender values, each holding the lowercase string that filter requests use.
 */
package com.meltelin.android.camera.people.view.filter

enum class Gender(val asString: String) {
    FEMALE(asString = "female"), MALE(asString = "male");
}
