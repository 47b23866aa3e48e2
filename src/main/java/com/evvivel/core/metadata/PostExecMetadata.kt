package com.evvivel.core.metadata

import com.evvivel.core.event.Message
import kotlin.time.Duration
import kotlin.uuid.Uuid

/**
 * The constructor is private, so instances can only come from code inside this class; parentId is
 * null when no parent event exists.
 */
data class PostExecMetadata<E: Message> private constructor(
    val event: E,
    val duration: Duration,
    val parentId: Uuid?,
    val currentId: Uuid
)
