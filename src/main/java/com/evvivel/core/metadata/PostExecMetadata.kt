/*
 * Runs a suspend handling for a message and returns it with the time it took and its call ids. The
 * ids come from a new CallMetadata built from the caller's current id.
 */
package com.evvivel.core.metadata

import com.evvivel.core.event.Message
import com.evvivel.core.metadata.CallMetadata.Companion.CallMetadataKey
import kotlin.time.Duration
import kotlin.time.measureTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

@OptIn(ExperimentalUuidApi::class)
@ConsistentCopyVisibility
data class PostExecMetadata<E: Message> private constructor(
    val event: E,
    val duration: Duration,
    val parentId: Uuid?,
    val currentId: Uuid
) {
    companion object {
        /**
         * The handling runs with a new CallMetadata in its context, so handlings it starts become its
         * children.
         */
        suspend fun <E: Message> execute(event: E, handling: suspend () -> Unit): PostExecMetadata<E> {
            // Outside any CallMetadata context, the caller id is null.
            val call = CallMetadata(currentCoroutineContext()[CallMetadataKey]?.currentId)
            val duration = measureTime { withContext(call) { handling() } }
            // The ids are read from the CallMetadata used during the handling, so they match what
            // its child handlings saw.
            return PostExecMetadata(event, duration, call.parentId, call.currentId)
        }
    }
}
