/*
 * Exposes a SharedFlow of PostExecMetadata values of any type argument to collectors.
 */
package com.evvivel.core.metadata

import kotlinx.coroutines.flow.SharedFlow

public interface PostMetadataProvider {

    public val postMetadata: SharedFlow<PostExecMetadata<*>>
}
