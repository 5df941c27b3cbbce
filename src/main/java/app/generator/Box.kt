@file:JvmName("BoxKt")

package app.generator

/** A stored preset value as the engine's double. */
fun Float.box(): Double = toDouble()
