package com.evvivel.core.event

/**
 * Any message may reach any handler; each handler picks the intents of its own type.
 */
interface Message {
    /**
     * Handlers are typed on Intent subtypes, so only intents reach handle.
     */
    interface Intent: Message
}
