/*
 * Maps a numeric id to a factory that builds, looks up or rejects a default value each time invoke
 * runs, so one class can serve many lazily computed defaults. Most ids build a new object per
 * call, a few return shared instances or null, and some always throw. Reflective SQLite lookups
 * and log setup swallow or rethrow failures, so callers get null or a specific error instead of a
 * raw reflection exception.
 */
package app.lifecycle

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal

import androidx.datastore.preferences.protobuf.j1_2
import androidx.lifecycle.r0_2

import cache.CacheOwner

import collection.CollectionOps

import date.Month
import date.WeekDay

import defaults.DefaultValue
import defaults.FallbackValue

import dispatch.LogDispatcher

import env.Environment

import grid.GridScrollState

import io.ktor.utils.io.m_2

import lambdas.ModelInitializer

import list.ListScrollState

import logging.LogFormat

import platform.ReflectiveLogWriter

import pool.SizedPool

import primary.PrimaryProvider

import random.RandomSource

import runtime.AndroidRuntime

import screen.StateModel

import scroll.ScrollPosition

import secondary.SecondaryProvider

import sequence.SequenceOps

import serial.EnumSerializer

import sqlite.SqliteMethods

import state.RuntimeErrors

import units.Measure

import viewmodel.FactoryBuilder

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.ServiceConfigurationError
import java.util.UUID

/** Default value factories, selected by [id]. */
class LazyDefaultProvider(private val id: Int) : () -> Any? {

    /**
     * The owner is ignored; this always selects id 23, a SizedPool of 100.
     */
    constructor(owner: CacheOwner) : this(23)

    /**
     * Ids 0 to 28 have cases; any other id, including negatives, falls to the else branch and
     * yields a new empty ArrayList.
     */
    override fun invoke(): Any? {
        when (id) {
            // Serves as the default of LocalLifecycleOwner, so reading that local with no owner
            // provided fails here.
            0 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            1 -> return ScrollPosition()
            2 -> {
                var method: Method? = null
                try {
                    // Hidden method looked up and made accessible; any Throwable, including a
                    // missing method, leaves null instead of propagating.
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                    // A failed lookup leaves the method null
                }
                return method
            }
            3 -> {
                var method: Method? = null
                try {
                    // A non-Method value makes the cast fail into the catch, and a null holder
                    // skips the lookup; both cases return null.
                    val value = SqliteMethods.threadSession.value as Method?
                    val returnType = value?.returnType
                    if (returnType != null) {
                        method = returnType.getDeclaredMethod(
                            "beginTransaction",
                            Int::class.java,
                            SQLiteTransactionListener::class.java,
                            Int::class.java,
                            CancellationSignal::class.java
                        )
                    }
                } catch (e: Throwable) {
                    // A failed lookup leaves the method null
                }
                return method
            }
            4 -> {
                val iterator = try {
                    // Building the provider inside try turns any construction failure into
                    // ServiceConfigurationError; the one-element iterator then passes through the
                    // sequence and list helpers to CollectionOps.toResult.
                    Arrays.asList(PrimaryProvider()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                return CollectionOps.toResult(SequenceOps.toList(SequenceOps.asSequence(iterator)))
            }
            5 -> {
                val iterator = try {
                    Arrays.asList(SecondaryProvider()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                return CollectionOps.toResult(SequenceOps.toList(SequenceOps.asSequence(iterator)))
            }
            6 -> {
                val format = LogFormat(5)
                val logClass = try {
                    // Without android.util.Log on the classpath, or off the Android runtime, the
                    // dispatcher uses the plain format; only on Android is the format wrapped in a
                    // ReflectiveLogWriter bound to the loaded Log class.
                    Class.forName("android.util.Log")
                } catch (e: ClassNotFoundException) {
                    return LogDispatcher(format)
                }
                return if (Environment.current().runtime() !is AndroidRuntime) {
                    LogDispatcher(format)
                } else {
                    LogDispatcher(ReflectiveLogWriter(logClass, format))
                }
            }
            7 -> return EnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            8 -> return EnumSerializer("io.ktor.util.date.Month", Month.values())
            9 -> return ListScrollState(0, 0)
            10 -> return null
            11 -> return GridScrollState(0, 0)
            12 -> {
                // Reports first, then throws; this id never returns a value.
                RuntimeErrors.report("Unexpected call to default provider")
                throw j1_2(0)
            }
            // A fresh random UUID string on every call.
            13 -> return UUID.randomUUID().toString()
            14 -> return null
            15 -> return null
            16 -> return m_2(false)
            17 -> return LinkedHashMap<Any, Any>()
            // nextInt(2147418112) yields 0 to 2147418111, so the result spans 65536 to 2147483647,
            // which is Int.MAX_VALUE, and never overflows.
            18 -> return RandomSource.Default.platform().nextInt(2147418112) + 65536
            19 -> return r0_2()
            20 -> {
                // Registers ModelInitializer(21) for StateModel on an empty builder and returns
                // the built factory.
                val builder = FactoryBuilder(0)
                val initializer = ModelInitializer(21)
                builder.add(StateModel::class, initializer)
                return builder.build()
            }
            // Ids 21 and 22 return shared instances rather than new objects.
            21 -> return DefaultValue.instance
            22 -> return FallbackValue.instance
            23 -> return SizedPool(100)
            24 -> return System.currentTimeMillis()
            25 -> return null
            // Ids 26 and 27 both produce a zero Measure.
            26 -> return Measure(0L)
            27 -> return Measure(0L)
            28 -> throw IllegalStateException("No NavController provided")
            else -> {
                return ArrayList<Any>()
            }
        }
    }
}
