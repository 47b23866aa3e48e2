package com.evvivel.core.parameter

/**
 * Like Parameter but without the intent-handler base, so it takes no update method from
 * ParameterHolder.
 */
abstract class Projection<S>: Parameter<S>
