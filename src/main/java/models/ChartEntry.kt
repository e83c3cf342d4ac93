package models

/** One card of a chart date: the open number and its result. */
class ChartEntry(val number: String, val result: String)
