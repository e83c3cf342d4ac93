package d7

import kotlinx.coroutines.internal.ArrayQueue

abstract class l0_2 : v() {
    @JvmField
    var o: Long = 0
    @JvmField
    var p = false
    @JvmField
    var q: ArrayQueue<g0_2<*>>? = null

    fun Z(unconfined: Boolean) {
        o += if (unconfined) 1L shl 32 else 1L
        if (!unconfined) p = true
    }

    fun X() {
        o -= 1.toLong() shl 32
        if (o > 0) return
        if (p) shutdown()
    }

    open fun shutdown() {}

    // Runs the next queued task, if there is one
    fun a0(): Boolean {
        val queue = q ?: return false
        val head = queue.b
        var task: g0_2<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as g0_2<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun Y(task: g0_2<*>) {
        val queue = q ?: ArrayQueue<g0_2<*>>().also { q = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.c = newTail
        val head = queue.b
        // Doubles the ring buffer once the tail catches up with the head
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            o6.a_2.N(elements, grown, 0, head, 0, 10)
            val current = queue.a
            val currentHead = queue.b
            o6.a_2.N(current, grown, current.size - currentHead, 0, currentHead, 4)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }
}
