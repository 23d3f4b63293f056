package model

/** A filter of the message list page; Default shows everything. */
enum class FilterOption {
    Default,
}
