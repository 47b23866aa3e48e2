/*
 * Defines an Int counter that reacts only to CounterIntent and a projection that doubles it. A
 * main sends a few messages and prints the metadata and the final values.
 */
package com.evvivel.core

import com.evvivel.core.event.Message
import com.evvivel.core.parameter.ParameterHolder
import com.evvivel.core.parameter.Projection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

sealed interface CounterIntent: Message.Intent {
    data object Increment: CounterIntent
    data class Add(val times: Int): CounterIntent
}

object Other: Message.Intent

/**
 * Add sends itself Increments, which become child calls of Add's.
 */
class Counter: ParameterHolder<CounterIntent, Int>(0, CounterIntent::class) {
    /**
     * Add(2) calls send twice, and each Increment runs handle again before the loop continues.
     */
    override suspend fun handle(intent: CounterIntent) = when (intent) {
        CounterIntent.Increment -> update(value + 1)
        is CounterIntent.Add -> repeat(intent.times) { send(CounterIntent.Increment) }
    }
}

class Doubled(counter: Counter, context: CoroutineContext): Projection<Int>(context) {
    /**
     * The projection starts eagerly, seeded with the counter's current value doubled, so value is
     * right before any emission.
     */
    override val flow = counter.flow.map { it * 2 }
        .stateIn(projectionCoroutineScope, SharingStarted.Eagerly, counter.value * 2)
}

fun main() = runBlocking {
    val counter = Counter()
    val doubled = Doubled(counter, coroutineContext + Dispatchers.Unconfined)
    // The undispatched start subscribes before the first send, so no metadata is dropped.
    launch(start = CoroutineStart.UNDISPATCHED) { counter.postMetadata.collect(::println) }
    counter.send(CounterIntent.Increment)
    counter.send(CounterIntent.Add(2))
    counter.send(Other)
    println("counter=${counter.value} doubled=${doubled.value}")
    // Cancels the never-ending metadata collector so runBlocking can return.
    coroutineContext.cancelChildren()
}
