/*
 * Object labels a search can request, each with its string form; only a person label is defined.
 */
package com.meltelin.cameras.model

enum class ObjectSearchLabel(val label: String) {
  PERSON("person")
}
