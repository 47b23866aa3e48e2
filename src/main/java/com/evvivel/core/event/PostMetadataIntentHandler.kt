/*
 * Filters incoming messages down to one intent type and runs the subclass's handle on each match.
 * It publishes the resulting execution metadata on a shared flow for subscribers.
 */
package com.evvivel.core.event

import com.evvivel.core.metadata.PostExecMetadata
import com.evvivel.core.metadata.PostMetadataProvider
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class PostMetadataIntentHandler<E: Message.Intent>(
    private val messageType: KClass<E>
): PostMetadataProvider {
    /**
     * This flow has no replay and no buffer, so emit waits for current subscribers, and metadata
     * emitted with none subscribed is lost.
     */
    private val _postMetadata = MutableSharedFlow<PostExecMetadata<*>>()
    override val postMetadata: SharedFlow<PostExecMetadata<*>> = _postMetadata.asSharedFlow()

    protected abstract suspend fun handle(intent: E)

    /**
     * Takes any Message, so a sender need not know which handler wants it.
     */
    suspend fun send(message: Message) {
        // Messages of other types give null and are ignored without emitting anything.
        val intent = messageType.safeCast(message) ?: return
        _postMetadata.emit(PostExecMetadata.execute(intent) { handle(intent) })
    }
}
