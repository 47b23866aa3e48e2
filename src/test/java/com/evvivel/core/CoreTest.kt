/*
 * Tests Counter and Doubled from the examples: state updates, ignoring foreign messages, metadata
 * for each handled intent, parent-child ids for nested sends, and a projection that stops once its
 * job is cancelled.
 */
package com.evvivel.core

import com.evvivel.core.CounterIntent.Add
import com.evvivel.core.CounterIntent.Increment
import kotlin.test.*
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class CoreTest {
    private val counter = Counter()

    // The undispatched start subscribes at once, before any send. The timeout fails the test
    // instead of hanging when fewer than count items arrive.
    private fun CoroutineScope.metadata(count: Int) =
        async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5000) { counter.postMetadata.take(count).toList() } }

    @Test
    fun stateFollowsItsIntentsAndIgnoresOtherMessages() = runBlocking {
        counter.send(Increment)
        counter.send(Add(2))
        counter.send(Other)
        assertEquals(3, counter.value)
    }

    @Test
    fun eachHandledIntentEmitsItsMetadata() = runBlocking {
        val metadata = metadata(1)
        counter.send(Other)
        counter.send(Increment)
        assertEquals(Increment, metadata.await().single().event)
    }

    @Test
    @OptIn(ExperimentalUuidApi::class)
    fun nestedHandlingIsAChildOfTheOuterCall() = runBlocking {
        val metadata = metadata(2)
        counter.send(Add(1))
        // The inner metadata comes first, because the Increment sent by Add(1) finishes and emits
        // before Add's own call does.
        val (inner, outer) = metadata.await()
        assertNull(outer.parentId)
        assertEquals(outer.currentId, inner.parentId)
    }

    @Test
    fun projectionFollowsItsSourceUntilItsJobIsCancelled() = runBlocking {
        val job = Job()
        val doubled = Doubled(counter, job + Dispatchers.Unconfined)
        counter.send(Increment)
        assertEquals(2, doubled.value)
        job.cancel()
        counter.send(Increment)
        assertEquals(2, doubled.value)
    }
}
