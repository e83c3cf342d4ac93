package items

/** An entry of Home's pending list; Home only keeps and clears that list. */
class PendingItem
