/*
 * Packs annotated objects into bytes and unpacks them, and also holds push-message, JSON, Parcel,
 * task, precondition and RxJava error helpers. For packing, serializeToBytes calls
 * appendAnnotatedBytes, which orders fields with sortFieldsByOrder and emits each value through
 * appendFieldBytes. deserialize walks the same sorted fields, reading from a shared offset cursor,
 * so both sides must agree on field order and widths. The Parcel writers open a length placeholder
 * with beginObjectHeader and must pass the offset it returns to finishObjectHeader.
 * isSupportedDevice caches its feature checks in nullable fields, and errorHandler is a live view
 * of the process-wide RxJavaPlugins handler that reportError reads.
 */
package app.messaging.util

import apierrors.ApiException
import android.util.ArrayMap as DataMap
import engine.RendererHost
import io.reactivex.exceptions.Exceptions
import holders.SerializableHolder
import holders.ValueHolder
import com.google.common.base.Supplier
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException as JsonSyntaxException
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import packannotations.FieldOrder
import packannotations.TypeSize
import datavalues.ByteConvertible
import datavalues.ByteValue
import datavalues.EmptyPack
import datavalues.IntValue
import datavalues.LongParcelValue
import datavalues.LongValue
import datavalues.ShortValue
import datavalues.StringValue
import datavalues.UnsignedShortValue
import com.google.android.gms.common.internal.Preconditions
import pushmessages.RemoteMessage
import logging.ErrorReporter
import runnables.TaskRunnable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.exceptions.CompositeException as CompositeError
import io.reactivex.exceptions.MissingBackpressureException as ProtocolViolation
import io.reactivex.exceptions.OnErrorNotImplementedException as UnsupportedOperation
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable as ScalarCallable
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.Scheduler
import tasks.AwaitListener
import tasks.CanceledCompletionListener
import tasks.CountingTaskListener
import tasks.Task
import io.reactivex.exceptions.UndeliverableException
import tasks.TaskExecutors
import tasks.TaskImpl
import java.util.function.Predicate
import android.view.WindowInsets
import io.reactivex.plugins.RxJavaPlugins

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import java.io.EOFException
import java.io.IOException
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.Array as JType
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONObject

object CommonUtils {
  /**
   * Reads and writes the global RxJavaPlugins handler, so assigning it changes error routing for
   * the whole process, not just for this object.
   */
  var errorHandler: Consumer<in Throwable>?
    get() = RxJavaPlugins.getErrorHandler()
    set(value) = RxJavaPlugins.setErrorHandler(value)

  /**
   * Null until isSupportedDevice first queries the PackageManager; after that the cached answer is
   * reused for every later call.
   */
  var isWatchDevice: Boolean? = null
  /**
   * Filled lazily by isSupportedDevice, like isWatchDevice, and only when that method reaches the
   * feature check.
   */
  var hasCnGoogleFeature: Boolean? = null

  var cachedFlagD: Boolean? = null

  var cachedFlagE: Boolean? = null

  var cachedFlagF: Scheduler? = null

  /**
   * Called by appendAnnotatedBytes for each scalar or array element. A value that is not
   * ByteConvertible, or a null of a class not listed below, appends nothing at all, so later
   * fields shift.
   */
  fun appendFieldBytes(
    field: Any?,
    clazz: Class<*>,
    list: ArrayList<Byte>,
    byteOrder: String
  ) {
    // A missing value is written as zero bytes of the type's width
    field ?: return run {
      // Zero-fill width is chosen by the declared class, so a null IntValue field adds four 0
      // bytes. The else branch returns from the whole function, adding nothing.
      val arr = when (clazz) {
        ByteValue::class.java -> listOf(0.toByte())
        ShortValue::class.java -> listOf(0.toByte())
        LongParcelValue::class.java -> listOf(0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
        IntValue::class.java -> listOf(0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
        UnsignedShortValue::class.java -> listOf(0.toByte(), 0.toByte())
        LongValue::class.java -> listOf(0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
        else -> return
      }
      list.addAll(arr)
    }

    if (field !is ByteConvertible) return

    run {
      // Only the exact string "LITTLE_ENDIAN" picks little-endian. Any other value, including
      // lower case or an empty string, falls through to big-endian.
      val bytes = if (byteOrder == "LITTLE_ENDIAN") {
        field.toLittleEndianBytes()
      } else {
        field.toBigEndianBytes()
      }
      list.addAll(bytes.toList())
    }
  }

  fun hasRequestBody(method: String): Boolean {
    // The comparison is exact and case-sensitive, so "get" or "head" count as having a body, and
    // so does every other method name.
    return !method.equals("GET") && !method.equals("HEAD")
  }

  /**
   * Flattens a message into plain maps by renaming bundle keys to camelCase names. Optional fields
   * are left out when null, but "data", "ttl" and "sentTime" are always present, defaulting to an
   * empty map, 0 and 0L. buildRemoteMessage reads a map of the same shape under a "message" key.
   */
  fun toMessageMap(message: RemoteMessage): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    val dataMap = HashMap<String, String>()

    with(message.bundle) {
      if (getString("collapse_key") != null) {
        map.put("collapseKey", getString("collapse_key"))
      }
      if (getString("from") != null) {
        map.put("from", getString("from"))
      }
      if (getString("google.to") != null) {
        map.put("to", getString("google.to"))
      }
      if (message.messageId != null) {
        map.put("messageId", message.messageId)
      }
      if (getString("message_type") != null) {
        map.put("messageType", getString("message_type"))
      }
      if (message.data.size > 0) {
        for (i in message.data.entries) {
          dataMap[i.key] = i.value
        }
      }
      // "data" is put even when the message carries no entries, so callers always find a map here.
      map.put("data", dataMap)

      // TTL may arrive as an Int or as a numeric String. "3600" becomes 3600, while "abc" logs a
      // warning and stays 0. Any other type, such as a Long, silently stays 0.
      var ttl = 0

      val ttlValue = get("google.ttl")
      if (ttlValue is Int) {
        ttl = ttlValue
      } else if (ttlValue is String) {
        try {
          ttl = Integer.parseInt(ttlValue)
        } catch (e: NumberFormatException) {
          Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
        }
      }
      map.put("ttl", ttl)

      // Only a Long or a String is accepted. An Int stored under this key is ignored and sentTime
      // stays 0L.
      var sentTime = 0L
      val sentTimeValue = get("google.sent_time")
      if (sentTimeValue is Long) {
        sentTime = sentTimeValue
      } else if (sentTimeValue is String) {
        try {
          sentTime = sentTimeValue.toLong()
        } catch (e: NumberFormatException) {
          Log.w("FirebaseMessaging", "Invalid sent time: $sentTimeValue")
        }
      }
      map.put("sentTime", sentTime)

      // The whole "notification" entry is omitted when the message has no notification.
      message.notification?.let {
        val messageNotificationMap = HashMap<String, Any?>()
        val androidNotificationMap = HashMap<String, Any?>()

        if (it.title != null) {
          messageNotificationMap["title"] = it.title
        }
        if (it.titleLocKey != null) {
          messageNotificationMap["titleLocKey"] = it.titleLocKey
        }
        if (it.titleLocArgs != null) {
          // The String array is wrapped as a List so the map holds a collection, which toJsonValue
          // turns into a JSONArray.
          messageNotificationMap["titleLocArgs"] = it.titleLocArgs.asList()
        }
        if (it.body != null) {
          messageNotificationMap["body"] = it.body
        }
        if (it.bodyLocKey != null) {
          messageNotificationMap["bodyLocKey"] = it.bodyLocKey
        }
        if (it.bodyLocArgs != null) {
          messageNotificationMap["bodyLocArgs"] = it.bodyLocArgs.asList()
        }

        if (it.channelId != null) {
          androidNotificationMap["channelId"] = it.channelId
        }
        if (it.clickAction != null) {
          androidNotificationMap["clickAction"] = it.clickAction
        }
        if (it.color != null) {
          androidNotificationMap["color"] = it.color
        }
        if (it.smallIcon != null) {
          androidNotificationMap["smallIcon"] = it.smallIcon
        }
        if (it.imageUrl != null) {
          // Round-tripping through Uri.parse stores a String, not a Uri, so the map only holds
          // plain values.
          androidNotificationMap["imageUrl"] = Uri.parse(it.imageUrl).toString()
        }
        if (it.link != null) {
          androidNotificationMap["link"] = it.link.toString()
        }
        if (it.count != null) {
          androidNotificationMap["count"] = it.count
        }
        if (it.priority != null) {
          androidNotificationMap["priority"] = it.priority
        }
        if (it.sound != null) {
          androidNotificationMap["sound"] = it.sound
        }
        if (it.ticker != null) {
          androidNotificationMap["ticker"] = it.ticker
        }
        if (it.visibility != null) {
          androidNotificationMap["visibility"] = it.visibility
        }
        if (it.tag != null) {
          androidNotificationMap["tag"] = it.tag
        }

        // "android" is always set inside the notification map, even when every Android-specific
        // field was null, in which case it is an empty map.
        messageNotificationMap["android"] = androidNotificationMap

        map.put("notification", messageNotificationMap)
      }
    }

    return map
  }

  // Bubble sort of the fields by their FieldOrder value
  fun sortFieldsByOrder(fields: Array<Field?>) {
    // Sorts in place into ascending fieldOrder. A field without FieldOrder counts as 0, so it
    // moves ahead of positively ordered fields. Swaps happen only on a strict greater-than, so
    // equal orders keep their incoming relative order. For example, orders [3, 1, 2] become [1, 3,
    // 2] and then [1, 2, 3] in the first pass. Null elements throw through the !! below.
    val length = fields.size
    if (length > 0) {
      var i = 0
      while (true) {
        val next = i + 1
        // j is the last index compared in pass i. Each pass bubbles the largest remaining order to
        // the end, so with length 4 the passes compare up to indexes 3, 2 and 1.
        var j = length - i - 1
        if (j > 0) {
          var pos = 0
          while (true) {
            val nextPos = pos + 1
            val currField = fields[pos]
            val currFieldOrder =
              currField!!.getAnnotation(FieldOrder::class.java)?.fieldOrder ?: 0
            val nextField = fields[nextPos]
            val nextFieldOrder =
              nextField!!.getAnnotation(FieldOrder::class.java)?.fieldOrder ?: 0
            if (currFieldOrder > nextFieldOrder) {
              fields[pos] = fields[nextPos]
              fields[nextPos] = currField
            }
            // The inner loop stops once the pair (j-1, j) has been compared.
            if (nextPos >= j) {
              break
            }
            pos = nextPos
          }
        }
        if (next >= length) {
          break
        }
        i = next
      }
    }
  }

  /**
   * Depth-first and pre-order: a parent is tested before its children, and the search stops at the
   * first match. A null view yields false.
   */
  fun hasMatchingView(view: View?, predicate: Predicate<View>): Boolean {
    if (view != null) {
      if (predicate.test(view)) {
        return true
      }
      if (view is ViewGroup) {
        var i = 0
        while (i < view.childCount) {
          if (hasMatchingView(view.getChildAt(i), predicate)) {
            return true
          } else {
            i++
          }
        }
      }
    }
    return false
  }

  /**
   * A fast path for flat-mapping a source that is also Callable. It returns false only when the
   * source is not Callable, meaning the caller must subscribe normally. In every other case it
   * fully drives the observer and returns true: failures become onSubscribe then onError, a null
   * value becomes an empty completion, and a Callable result is emitted as a scalar.
   */
  fun subscribeFlatMapCallable(
    source: ObservableSource<*>,
    observer: Observer<Any>,
    mapper: Function<Any, Any>
  ): Boolean {
    if (source is Callable<*>) {
      val value: Any? = try {
        source.call()
      } catch (ex: Throwable) {
        // throwIfFatal rethrows fatal errors instead of delivering them. onSubscribe with an empty
        // disposable precedes onError because observers expect onSubscribe first.
        Exceptions.throwIfFatal(ex)
        observer.onSubscribe(EmptyDisposable.INSTANCE)
        observer.onError(ex)
        return true
      }
      // A null from the Callable is treated as an empty source, so the observer just completes.
      if (value == null) {
        observer.onSubscribe(EmptyDisposable.INSTANCE)
        observer.onComplete()
        return true
      } else {
        val next = try {
          val mapped = mapper.apply(value)
          // A null mapper result throws NullPointerException here, which the catch below delivers
          // to the observer as onError.
          ObjectHelper.requireNonNull(mapped, "The mapper returned a null ObservableSource")
          mapped as ObservableSource<*>
        } catch (ex: Throwable) {
          Exceptions.throwIfFatal(ex)
          observer.onSubscribe(EmptyDisposable.INSTANCE)
          observer.onError(ex)
          return true
        }
        if (next is Callable<*>) {
          val ret: Any? = try {
            next.call()
          } catch (ex: Throwable) {
            Exceptions.throwIfFatal(ex)
            observer.onSubscribe(EmptyDisposable.INSTANCE)
            observer.onError(ex)
            return true
          }
          if (ret == null) {
            observer.onSubscribe(EmptyDisposable.INSTANCE)
            observer.onComplete()
            return true
          } else {
            // The ScalarDisposable is handed to onSubscribe before run, so the observer can
            // dispose first. run then emits the single value and completes.
            val sd = ScalarCallable(observer, ret)
            observer.onSubscribe(sd)
            sd.run()
          }
        } else {
          next.subscribe(observer)
        }
        return true
      }
    }
    return false
  }

  /**
   * Combines tasks into one TaskImpl that is handed to a single CountingTaskListener sized to
   * tasks.size. A null or empty list gives an already-completed task with a null result. Any null
   * element throws before listeners are attached to any task.
   */
  fun whenAllTasks(tasks: List<Task<*>?>?): TaskImpl<Any?> {
    if (tasks == null || tasks.isEmpty()) {
      return completedTask(null)
    }

    for (t in tasks) {
      if (t == null) {
        throw NullPointerException("null tasks are not accepted")
      }
    }

    val call = TaskImpl<Any?>()
    val countingTaskListener = CountingTaskListener(tasks.size, call)
    // The same listener is registered for success, failure and cancellation on each task. Every
    // task must be a TaskImpl, or the cast throws after the first two listeners are already
    // attached.
    for (task in tasks) {
      val executor = TaskExecutors.directExecutor
      task!!.addOnSuccessListener(executor, countingTaskListener)
      task.addOnFailureListener(executor, countingTaskListener)
      val taskImpl = task as TaskImpl<*>
      taskImpl.listenerQueue.add(CanceledCompletionListener(executor, countingTaskListener))
      // This queue-add then flushIfComplete order matches awaitTask and awaitTaskWithTimeout.
      taskImpl.flushIfComplete()
    }

    return call
  }

  /**
   * Recursively converts to org.json values. null becomes JSONObject.NULL, and JSON values pass
   * through. Collections and arrays become JSONArray, and Maps become JSONObject. Boxed
   * primitives, Char and String are returned unchanged, and other java.* classes become their
   * toString. Anything else, or any exception during conversion, yields null.
   */
  fun toJsonValue(value: Any?): Any? {
    run {
      if (value == null) {
        return JSONObject.NULL
      } else {
        if (value is JSONArray ||
          value is JSONObject ||
          value == JSONObject.NULL
        ) {
          return value
        }
        try {
          if (value is Collection<*>) {
            val jsonArray = JSONArray()
            for (nestedValue in value) {
              jsonArray.put(toJsonValue(nestedValue))
            }
            return jsonArray
          } else if (value.javaClass.isArray) {
            val jsonArray = JSONArray()
            val size = JType.getLength(value)
            for (i in 0 until size) {
              jsonArray.put(toJsonValue(JType.get(value, i)))
            }
            return jsonArray
          } else if (value is Map<*, *>) {
            val jsonObject = JSONObject()
            for ((k, v) in value) {
              // Keys are cast to String. A non-String key throws, the catch below swallows it, and
              // the whole map converts to null.
              jsonObject.put((k as String?), toJsonValue(v))
            }
            return jsonObject
          } else if ((
            (value is Boolean) ||
              (value is Byte) ||
              (value is Char) ||
              (value is Double) ||
              (value is Float) ||
              (value is Int) ||
              (value is Long) ||
              (value is Short) ||
              (value is String)
            )
          ) {
            return value
          } else if (value.javaClass.getPackage().name.startsWith("java.")) {
            return value.toString()
          }
        } catch (ignored: Exception) {
        }
        return null
      }
    }
  }

  /**
   * Always three entries: the toString text, the simple class name, and "Cause: <cause>,
   * Stacktrace: <trace>". A missing cause prints as "null".
   */
  fun exceptionToList(err: Exception): ArrayList<Any> {
    val details = ArrayList<Any>(3)
    details.add(err.toString())
    details.add(err.javaClass.simpleName)
    details.add("Cause: " + err.cause + ", Stacktrace: " + Log.getStackTraceString(err))
    return details
  }

  /**
   * Same three-entry layout as exceptionToList, but accepts any Throwable.
   */
  fun throwableToList(err: Throwable): ArrayList<Any> {
    val details = ArrayList<Any>(3)
    details.add(err.toString())
    details.add(err.javaClass.simpleName)
    details.add("Cause: " + err.cause + ", Stacktrace: " + Log.getStackTraceString(err))
    return details
  }

  /**
   * Keeps the same three slots for every throwable. An ApiException fills them with code, message
   * and details; anything else gets the toString, class name and cause/stack-trace layout used by
   * throwableToList.
   */
  fun throwableDetailsList(throwable: Throwable): ArrayList<Any?> {
    val list = ArrayList<Any?>(3)
    val s: Any?
    if (throwable is ApiException) {
      val apiException = throwable
      list.add(apiException.code)
      list.add(apiException.message)
      s = apiException.details
    } else {
      list.add(throwable.toString())
      list.add(throwable.javaClass.simpleName)
      s = ("Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable))
    }
    list.add(s)
    return list
  }

  fun writeJsonElement(jsonElement: JsonElement, jsonWriter: JsonWriter) {
    // Uses Gson's built-in JsonElement adapter, the same one parseJsonElement reads with.
    TypeAdapters.JSON_ELEMENT.write(jsonWriter, jsonElement)
  }

  fun writeBundle(parcel: Parcel, paramInt: Int, paramBundle: Bundle?) {
    // A null bundle writes nothing, not even a header, so the field id is simply absent from the
    // parcel.
    if (paramBundle == null) return
    val headerEnd = beginObjectHeader(parcel, paramInt)
    parcel.writeBundle(paramBundle)
    finishObjectHeader(parcel, headerEnd)
  }

  fun writeBinder(parcel: Parcel, paramInt: Int, paramIBinder: IBinder?) {
    if (paramIBinder == null) return
    val headerEnd = beginObjectHeader(parcel, paramInt)
    parcel.writeStrongBinder(paramIBinder)
    finishObjectHeader(parcel, headerEnd)
  }

  /**
   * paramInt1 is the field id used in the header. paramInt2 is passed through as the flags
   * argument of writeToParcel.
   */
  fun writeParcelable(
    parcel: Parcel,
    paramInt1: Int,
    paramParcelable: Parcelable?,
    paramInt2: Int
  ) {
    if (paramParcelable == null) return
    val headerEnd = beginObjectHeader(parcel, paramInt1)
    paramParcelable.writeToParcel(parcel, paramInt2)
    finishObjectHeader(parcel, headerEnd)
  }

  fun writeString(parcel: Parcel, paramInt: Int, paramString: String?) {
    if (paramString == null) return
    val headerEnd = beginObjectHeader(parcel, paramInt)
    parcel.writeString(paramString)
    finishObjectHeader(parcel, headerEnd)
  }

  fun writeParcelableArray(
    parcel: Parcel,
    paramInt1: Int,
    paramArrayOfParcelable: Array<Parcelable?>?,
    paramInt2: Int
  ) {
    if (paramArrayOfParcelable == null) return
    val headerEnd = beginObjectHeader(parcel, paramInt1)
    // Layout is the element count, then for each element an int followed by its payload. The int
    // is 0 for a null element, or otherwise the payload byte length.
    val j: Int = paramArrayOfParcelable.size
    parcel.writeInt(j)
    for (i in 0 until j) {
      val parcelable: Parcelable? = paramArrayOfParcelable[i]
      if (parcelable == null) {
        parcel.writeInt(0)
      } else {
        val dataPosition: Int = parcel.dataPosition()
        parcel.writeInt(1)
        val offset: Int = parcel.dataPosition()
        parcelable.writeToParcel(parcel, paramInt2)
        val endOffset: Int = parcel.dataPosition()
        // Seeks back over the placeholder 1 and overwrites it with the payload length, then
        // returns to the end. An element that writes 12 bytes is preceded by 12.
        parcel.setDataPosition(dataPosition)
        parcel.writeInt(endOffset - offset)
        parcel.setDataPosition(endOffset)
      }
    }
    finishObjectHeader(parcel, headerEnd)
  }

  fun writeParcelableList(
    parcel: Parcel,
    paramInt: Int,
    paramList: List<Parcelable?>?
  ) {
    if (paramList == null) return
    val i: Int = beginObjectHeader(parcel, paramInt)
    val k: Int = paramList.size
    parcel.writeInt(k)
    for (j in 0 until k) {
      val parcelable: Parcelable? = paramList[j]
      if (parcelable == null) {
        parcel.writeInt(0)
      } else {
        val dataPosition: Int = parcel.dataPosition()
        parcel.writeInt(1)
        val offset: Int = parcel.dataPosition()
        // Unlike writeParcelableArray, which forwards the caller's flags, this always passes 0 to
        // writeToParcel.
        parcelable.writeToParcel(parcel, 0)
        val endOffset: Int = parcel.dataPosition()
        parcel.setDataPosition(dataPosition)
        parcel.writeInt(endOffset - offset)
        parcel.setDataPosition(endOffset)
      }
    }
    finishObjectHeader(parcel, i)
  }

  // Writes the object's length back into the placeholder left by beginObjectHeader
  fun finishObjectHeader(parcel: Parcel, offset: Int) {
    // offset must be the value beginObjectHeader returned, because the length int lives at offset
    // - 4. For example, if the header returned 108 and writing ended at 140, 32 is stored at
    // position 104 and the position goes back to 140.
    val position: Int = parcel.dataPosition()
    parcel.setDataPosition(offset - 4)
    parcel.writeInt(position - offset)
    parcel.setDataPosition(position)
  }

  fun writeShortHeader(parcel: Parcel, type: Int, size: Int) {
    // Packs the id into the low 16 bits and the size into the high 16 bits of a single int. For
    // example, type 3 with size 8 gives 0x00080003.
    parcel.writeInt(type or (size shl 16))
  }

  // Writes the field id with a length placeholder and returns the position after it
  fun beginObjectHeader(paramParcel: Parcel, paramInt: Int): Int {
    // ORing with -0x10000 forces the upper 16 bits to 0xFFFF, so id 2 becomes 0xFFFF0002. The real
    // length goes in the next int, written as 0 here and patched by finishObjectHeader. Any id
    // bits above 16 are lost in the OR.
    paramParcel.writeInt(paramInt or -0x10000)
    paramParcel.writeInt(0)
    return paramParcel.dataPosition()
  }

  @Throws(ExecutionException::class)
  fun getTaskResult(task: Task<*>): Any? {
    // A successful task returns its result. A canceled task throws CancellationException, and
    // anything else throws ExecutionException wrapping task.exception.
    if (task.isSuccessful) {
      return task.result
    }
    if ((task as TaskImpl<*>).isCanceled) {
      throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(task.exception)
  }

  fun getTypedBundleValue(
    paramBundle: Bundle,
    key: String,
    type: Class<*>,
    paramObject: Any?
  ): Any? {
    // A missing key, or a stored null, returns the caller's default. isAssignableFrom accepts
    // subclasses of type, but any unrelated class throws, for example an Integer stored where a
    // Long was expected.
    val value = paramBundle[key] ?: return paramObject
    return if (!type.isAssignableFrom(value.javaClass)) {
      throw IllegalStateException(
        "Invalid conditional user property field type. '" +
          key +
          "' expected [" +
          type.canonicalName +
          "] but was [" +
          value.javaClass.canonicalName +
          "]"
      )
    } else {
      value
    }
  }

  // Replaces each %s with the next argument; leftover arguments are appended in brackets
  fun formatTemplate(template: String, vararg args: Any?): String {
    // All arguments are stringified first, then only the literal "%s" is substituted.
    // formatTemplate("%s of %s", 1, 2, 3) gives "1 of 2 [3]". With too few arguments the extra
    // placeholders stay literal, so ("%s-%s", "a") gives "a-%s".
    var argText: String
    val build = arrayOfNulls<Any>(args.size)

    var i = 0
    while (true) {
      if (i >= build.size) {
        var templateStart = 0
        var argIndex = 0
        // Capacity is only a presizing estimate of 16 characters per argument; longer text still
        // grows the builder.
        val builder = StringBuilder(template.length + (16 * build.size))
        while (true) {
          if (argIndex >= build.size) {
            break
          }
          val placeholder = template.indexOf("%s", templateStart)
          if (placeholder == -1) {
            break
          }
          builder.append(template, templateStart, placeholder)
          builder.append(build[argIndex])
          templateStart = placeholder + 2
          argIndex++
        }
        builder.append(template, templateStart, template.length)
        if (argIndex < build.size) {
          builder.append(" [")
          builder.append(build[argIndex])
          for (j in argIndex + 1 until build.size) {
            builder.append(", ")
            builder.append(build[j])
          }
          builder.append(']')
        }
        return builder.toString()
      }
      val arg = args[i]
      if (arg == null) {
        argText = "null"
      } else {
        try {
          argText = arg.toString()
        } catch (e: Exception) {
          val className = arg.javaClass.name
          val idHex = Integer.toHexString(System.identityHashCode(arg))
          val described = "$className@$idHex"
          Logger.getLogger("com.google.common.base.Strings")
            .logp(
              Level.WARNING, "com.google.common.base.Strings", "lenientToString",
              "Exception during lenientFormat for $described", e
            )
          val exClass = e.javaClass.name
          argText = StringBuilder(exClass.length + 9 + described.length)
            .append("<")
            .append(described)
            .append(" threw ")
            .append(exClass)
            .append(">").toString()
        }
      }
      build[i] = argText
      i++
    }
  }

  @JvmStatic
  fun putNumericOrString(bundle: Bundle, paramObject: Any) {
    // Always writes under the key "value". Only Double and Long keep a numeric type, so an Int 5
    // or a Float is stored as the String "5" or its text.
    when (paramObject) {
      is Double -> {
        bundle.putDouble("value", paramObject.toDouble())
        return
      }
      is Long -> {
        bundle.putLong("value", paramObject.toLong())
        return
      }
      else -> {
        bundle.putString("value", paramObject.toString())
        return
      }
    }
  }

  /**
   * For inputs 0, 1 and 2 this returns input + 1, so 1 gives 2. Every other input falls through to
   * 1.
   */
  fun mapToCode(input: Int): Int {
    val values = intArrayOf(
      1, 2, 3
    )
    var index = 0

    while (index < values.size) {
      val paramValue: Int = values[index]
      val internalNumber: Int = paramValue - 1

      if (paramValue == 0) {
        throw NullPointerException()
      } else if (internalNumber == input) {
        return paramValue
      }

      index++
    }
    return 1
  }

  fun awaitTask(task: Task<*>): Any? {
    // Throws if called on the main thread or the API handler thread, because the wait below blocks
    // the caller.
    Preconditions.checkNotMainThread("Must not be called on the main application thread")
    Preconditions.checkNotGoogleApiHandlerThread()
    Preconditions.checkNotNull(task, "Task must not be null")
    // A finished task skips all listener setup and resolves immediately through getTaskResult.
    if (task.isComplete) {
      return getTaskResult(task)
    }
    val awaitListener = AwaitListener()
    val executor = TaskExecutors.directExecutor
    task.addOnSuccessListener(executor, awaitListener)
    task.addOnFailureListener(executor, awaitListener)
    val taskImpl = task as TaskImpl<*>
    taskImpl.listenerQueue.add(CanceledCompletionListener(executor, awaitListener))
    taskImpl.flushIfComplete()
    // Waits on the latch with no time limit, and an interrupt surfaces as InterruptedException.
    // awaitTaskWithTimeout is the bounded form.
    val latch = awaitListener.latch
    when (2) {
      2 -> (latch as CountDownLatch).await()
      else -> (latch as TaskImpl<*>).trySetResult(null)
    }
    return getTaskResult(task)
  }

  @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
  fun awaitTaskWithTimeout(task: TaskImpl<*>, timeout: Long, unit: TimeUnit): Any? {
    Preconditions.checkNotMainThread("Must not be called on the main application thread")
    Preconditions.checkNotGoogleApiHandlerThread()
    Preconditions.checkNotNull(task, "Task must not be null")
    Preconditions.checkNotNull(unit, "TimeUnit must not be null")
    if (task.isComplete) {
      return getTaskResult(task)
    }
    val awaitListener = AwaitListener()
    val executor = TaskExecutors.directExecutor
    task.addOnSuccessListener(executor, awaitListener)
    task.addOnFailureListener(executor, awaitListener)
    task.listenerQueue.add(CanceledCompletionListener(executor, awaitListener))
    task.flushIfComplete()
    // await returns false when the time runs out, which is turned into TimeoutException. Otherwise
    // the result rules are the same as getTaskResult.
    if (!(awaitListener.latch as CountDownLatch).await(timeout, unit)) {
      throw TimeoutException("Timed out waiting for Task")
    }
    return getTaskResult(task)
  }

  /**
   * Only builds the message for a failed position check. A negative index is reported first, so
   * index -1 with size 5 gives "index (-1) must not be negative". A negative size with a valid
   * index throws IllegalArgumentException instead.
   */
  fun badPositionIndex(desc: String, index: Int, size: Int): String {
    if (index < 0) {
      return formatTemplate("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
      throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
    }
    return formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size)
  }

  fun updateDisplayMetrics(context: Context, renderer: RendererHost) {
    // Unwraps the context to an Activity. If none is found, nothing is updated.
    val activity: Context? = findActivity(context)
    if (activity != null) {
      val sdkInt = Build.VERSION.SDK_INT
      val bounds: Rect
      // On API 30 and up the maximum window bounds are used. Older versions use the real size of
      // the default display, with the origin at 0, 0.
      if (sdkInt >= 30) {
        bounds = activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
      } else {
        val systemService = activity.getSystemService("window")
        val defaultDisplay: Display = (systemService as WindowManager).defaultDisplay
        val point = Point()
        defaultDisplay.getRealSize(point)
        bounds = Rect(0, 0, point.x, point.y)
      }
      val insets: WindowInsets?
      if (sdkInt >= 30) {
        if (sdkInt < 30) {
          throw Exception("Incompatible SDK version")
        }
        insets = activity.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.windowInsets
      } else {
        insets = null
      }
      val left = bounds.left
      val top = bounds.top
      val right = bounds.right
      val bottom = bounds.bottom
      // Bounds are checked before the width and height are derived, so a width or height can never
      // come out negative.
      if (left > right) {
        throw IllegalArgumentException("Left must be less than or equal to right, left: $left, right: $right")
      }
      if (top > bottom) {
        throw IllegalArgumentException("top must be less than or equal to bottom, top: $top, bottom: $bottom")
      }
      val width = Rect(left, top, right, bottom).width().toFloat()
      val height = Rect(left, top, right, bottom).height().toFloat()
      val density = context.resources.displayMetrics.density
      // Width and height are in pixels as floats, and the density comes from the passed context's
      // resources, not from the activity.
      renderer.nativeBridge.updateDisplayMetrics(0, width, height, density)
    }
  }

  fun callAsync(executor: Executor, callable: Callable<*>): TaskImpl<Any?> {
    Preconditions.checkNotNull(executor, "Executor must not be null")
    val task = TaskImpl<Any?>()
    // Returns the task right away. The callable runs later on the executor inside a TaskRunnable
    // that holds the task.
    executor.execute(TaskRunnable(task, callable, 26))
    return task
  }

  fun callRequireScheduler(supplier: Callable<Scheduler>): Scheduler {
    try {
      val scheduler = supplier.call()
      ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null")
      return scheduler as Scheduler
    } catch (e: Throwable) {
      // wrapOrThrow rethrows Errors and RuntimeExceptions as they are and wraps checked exceptions
      // in a RuntimeException. A null scheduler therefore surfaces as the NullPointerException
      // from requireNonNull.
      throw ExceptionHelper.wrapOrThrow(e)
    }
  }

  fun checkArgument(expression: Boolean) {
    if (!expression) {
      // The thrown exception carries no message.
      throw IllegalArgumentException()
    }
  }

  fun checkElementIndex(index: Int, size: Int) {
    // Valid indexes are 0 to size - 1, so a size of 0 rejects every index. Index 5 with size 5
    // reports "index (5) must be less than size (5)".
    if (index >= 0 && index < size) {
      return
    }
    val message: String
    if (index >= 0) {
      if (size < 0) {
        throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
      }
      message = formatTemplate("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
      message = formatTemplate("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
  }

  fun checkPositionIndex(index: Int, size: Int) {
    // Unlike checkElementIndex, index == size is accepted, which allows the one-past-the-end
    // position.
    if (index < 0 || index > size) {
      throw IndexOutOfBoundsException(badPositionIndex("index", index, size))
    }
  }

  fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Checks the half-open range [start, end) against 0..size. The message blames the start first,
    // then the end, then their order. Start 3, end 2 and size 5 gives "end index (2) must not be
    // less than start index (3)".
    if (start < 0 || end < start || end > size) {
      val message = if (start >= 0 && start <= size) {
        if (end >= 0 && end <= size) {
          formatTemplate("end index (%s) must not be less than start index (%s)", end, start)
        } else {
          badPositionIndex("end index", end, size)
        }
      } else {
        badPositionIndex("start index", start, size)
      }
      throw IndexOutOfBoundsException(message)
    }
  }

  fun objectsEqual(first: Any?, second: Any?): Boolean {
    // Two nulls compare equal through ===. Otherwise the first argument's equals decides.
    return first === second || (first != null && first == second)
  }

  /**
   * The returned task is already finished, so listeners added later still see the outcome, as
   * completedTask does for a result.
   */
  fun failedTask(exception: Exception): TaskImpl<Any?> {
    val task = TaskImpl<Any?>()
    task.setException(exception)
    return task
  }

  fun completedTask(result: Any?): TaskImpl<Any?> {
    val task = TaskImpl<Any?>()
    task.setResult(result)
    return task
  }

  /**
   * Follows baseContext through any chain of ContextWrapper layers until an Activity is found. A
   * context that is neither type ends the search with null.
   */
  fun findActivity(context: Context?): Activity? {
    if (context == null) {
      return null
    }
    if (context is Activity) {
      return context
    }
    if (context is ContextWrapper) {
      return findActivity(context.baseContext)
    }
    return null
  }

  /**
   * The inverse of deserialize. Packing is driven entirely by FieldOrder annotations, so the array
   * length is the sum of the widths appendAnnotatedBytes emits.
   */
  @JvmStatic
  @Throws(IllegalAccessException::class)
  fun serializeToBytes(alignedPackObj: Any): ByteArray {
    val byteList = ArrayList<Byte>()
    appendAnnotatedBytes(alignedPackObj, alignedPackObj::class.java, byteList)
    val byteIterator = byteList.iterator()
    val bytes = ByteArray(byteList.size)
    var i = 0
    while (byteIterator.hasNext()) {
      bytes[i] = byteIterator.next()
      i++
    }
    return bytes
  }

  fun getDataDirPath(context: Context):String{
    // Context.dataDir exists only from API 24. Earlier versions read the same directory path from
    // applicationInfo.
    if( Build.VERSION.SDK_INT >= 24){
      return context.dataDir.path
    }else{
      return context.applicationInfo.dataDir
    }
  }

  fun rejectNonEmpty(list: List<*>) {
    // Returns quietly for an empty list. Any element at all makes it throw NullPointerException.
    val iterator = list.iterator()
    if (iterator.hasNext()) {
      iterator.next()
      throw NullPointerException()
    }
  }

  /**
   * Fills a new instance, which needs a no-arg constructor, from byteArray. offset is a
   * one-element array shared with recursive calls, so nested objects advance the same cursor. A
   * type whose TypeSize is 4 read at offset 10 consumes bytes 10 through 13 and leaves offset[0]
   * at 14. Reading past the end throws from copyOfRange.
   */
  fun deserialize(byteArray: ByteArray,offset:IntArray, clazzJava: Class<*>): Any {
    val fields: Array<Field?> = clazzJava.declaredFields
    // Must sort exactly as appendAnnotatedBytes does, or values are read from the wrong positions.
    sortFieldsByOrder(fields)
    val instance: Any = clazzJava.newInstance()
    if (fields.size == 0)
      return instance;
    for (cField in fields) {
      cField?.run {
        isAccessible = true
        val fieldType: Class<*> = type
        val annotation = getAnnotation(FieldOrder::class.java)
        // Fields without FieldOrder are skipped and keep whatever the constructor set.
        if (annotation != null) {
          if (fieldType == EmptyPack::class.java) {
            // Padding is skipped by annotation.size bytes, and the EmptyPack field itself is not
            // assigned.
            offset[0] += annotation.size
          } else if (annotation.isObject) {
            set(instance,deserialize(byteArray, offset, fieldType))
          } else if (annotation.isArray) {
            if (annotation.size == Int.MIN_VALUE) {
              throw RuntimeException("illegal annotation size : " + fieldType + " " + annotation.size)
            }
            var componentType = (genericType as Class<*>).getComponentType()
            var arrayInstance = java.lang.reflect.Array.newInstance(
                componentType!!,
                annotation.size
            )
            // The array always has annotation.size elements, because no length is stored in the
            // bytes. A size of 0 gives an empty array.
            var size = annotation.size
            if (size > 0) {
              var index = 0
              do {
                var objectInstance: Any? = componentType.newInstance()
                var target: Any?
                if (objectInstance is ByteConvertible) {
                  val ts: TypeSize? = (componentType as Class<*>).getAnnotation(TypeSize::class.java)
                  // ByteConvertible components must carry TypeSize, because that annotation alone
                  // decides how many bytes each element consumes.
                  var fixedSize: Any = ts?.value ?: throw RuntimeException("undefine type size")
                  fixedSize = (fixedSize as Int)
                  if (annotation.byteOrder == "LITTLE_ENDIAN") {
                    target = (objectInstance as ByteConvertible)
                        .fromLittleEndianBytes(
                            byteArray.copyOfRange(
                                offset[0],
                                offset[0] + fixedSize
                            )
                        )
                  } else {
                    target = (objectInstance as ByteConvertible).fromBigEndianBytes(
                        byteArray.copyOfRange(
                            offset[0],
                            offset[0] + fixedSize
                        )
                    )
                  }
                  objectInstance.setValue(target)
                  offset[0] = offset[0] + fixedSize
                } else {
                  // Non-ByteConvertible components are read as nested packed objects, advancing
                  // the shared offset.
                  objectInstance = deserialize(byteArray, offset, componentType as Class<*>)
                }
                JType.set(arrayInstance, index, objectInstance)
                index += 1
              } while (index < size)

            }
            set(instance,arrayInstance)
          } else {
            val targetInstance: Any? = fieldType.newInstance()
            if (targetInstance is ByteConvertible) {
              var size = annotation.size
              // A string field always consumes exactly annotation.size bytes, which must be
              // non-zero.
              if (targetInstance is StringValue) {
                if (size == 0) {
                  throw RuntimeException("undefine type size")
                }
                val trimmed = byteArray.copyOfRange(offset[0],offset[0] + size)
                var name: String? = null
                try {
                  name = StringValue.decodeTrimmed(trimmed)
                } catch (e: UnsupportedEncodingException) {
                  // If decoding fails, the text is set to null but the offset still advances, so
                  // later fields stay aligned.
                  ErrorReporter.report(e.toString())
                }
                targetInstance.text = name
                offset[0] = offset[0] + size
              } else {
                // A positive annotation.size overrides the type's TypeSize. Only size 0 or below
                // falls back to the annotation on the class.
                var fixedSize = size
                if (fixedSize <= 0) {
                  val ts: TypeSize? = fieldType.getAnnotation(TypeSize::class.java)
                  fixedSize = (ts?.value ?: throw RuntimeException("undefine type size"))
                }
                val target = if (annotation.byteOrder == "LITTLE_ENDIAN") {
                  (targetInstance as ByteConvertible)
                      .fromLittleEndianBytes(
                          byteArray.copyOfRange(
                              offset[0],
                              offset[0] + fixedSize
                          )
                      )
                } else {
                  (targetInstance as ByteConvertible).fromBigEndianBytes(
                      byteArray.copyOfRange(
                          offset[0],
                          offset[0] + fixedSize
                      )
                  )
                }
                targetInstance.setValue(target)
                offset[0] = offset[0] + fixedSize
              }

              set(instance,targetInstance)
            }
          }
        }
      }
    }
    return instance
  }

  fun buildRemoteMessage(messageMap: Map<*,*>): RemoteMessage {
    // Expects the outer map to have a "message" map. A missing "to" fails the non-null String cast
    // before the emptiness check runs.
    val message: Map<*, *> = messageMap["message"] as Map<*, *>
    val to: String = message["to"] as String


    val bundle = Bundle()
    val data = DataMap<String, String>()

    if (TextUtils.isEmpty(to)) {
      throw IllegalArgumentException("Invalid to: $to")
    } else {
      bundle.putString("google.to", to)

      val collapseKey = message["collapseKey"] as String?
      val messageId = message["messageId"] as String?
      val messageType = message["messageType"] as String?
      val ttl = message["ttl"] as Int?
      val messageData = message["data"] as Map<*, *>?

      if (collapseKey != null) {
        bundle.putString("collapse_key", collapseKey)
      }

      if (messageType != null) {
        bundle.putString("message_type", messageType)
      }

      if (messageId != null) {
        bundle.putString("google.message_id", messageId)
      }

      if (ttl != null) {
        // TTL is stored as a String, which toMessageMap's String branch parses back to an Int.
        bundle.putString("google.ttl", ttl.toString())
      }

      if (messageData != null) {
        data.clear()
        // Values must be Strings. Any other type fails with ClassCastException once it is copied
        // into dataBundle below.
        data.putAll(messageData as Map<String, String>)
      }

      val dataBundle = Bundle()

      for (entry in data.entries) {
        dataBundle.putString(entry.key, entry.value)
      }

      // The metadata is merged after the data entries, so a data key such as "google.to" is
      // overwritten by the metadata value.
      dataBundle.putAll(bundle)
      bundle.remove("from")

      return RemoteMessage(dataBundle)
    }
  }

  fun isAtLeastOreo(): Boolean {
    return Build.VERSION.SDK_INT >= 26
  }

  /**
   * Caches both feature checks in the object's fields. When the device is not a watch, or runs API
   * 24 or newer, true needs the second feature and a version outside API 26–29. A phone with the
   * feature on API 28 gets false, while on API 31 it gets true. A watch below API 24 returns true
   * without checking the second feature.
   */
  fun isSupportedDevice(context: Context): Boolean {
    val packageManager: PackageManager = context.getPackageManager()

    if (isWatchDevice == null) {
      isWatchDevice = packageManager.hasSystemFeature(
        "android.hardware.type.watch"
      )
    }

    if (isWatchDevice != true || Build.VERSION.SDK_INT >= 24) {
      if (hasCnGoogleFeature == null) {
        hasCnGoogleFeature = context.getPackageManager()
          .hasSystemFeature("cn.google")
      }
      if (hasCnGoogleFeature != true || isAtLeastOreo() && Build.VERSION.SDK_INT < 30) {
        return false
      }
    }

    return true
  }

  @JvmStatic
  fun wrapSource(source: () -> Any?): Lazy<Any?> {
    // Kotlin's default lazy is synchronized, so source runs at most once, on first access, and its
    // result is cached.
    return lazy(source)
  }

  fun toSerializable(holder: Supplier<*>?): Supplier<*>? {
    // Existing holders come back unchanged. Any other non-Serializable supplier, including null,
    // is wrapped in a ValueHolder whose delegate is set to it, so null gives a ValueHolder with a
    // null delegate. Serializable suppliers go into a SerializableHolder.
    if (((holder is ValueHolder<*>) || (holder is SerializableHolder<*>))) {
      return holder;
    } else if (holder !is Serializable) {
      var r = ValueHolder<Any?>()
      r.delegate = holder as Supplier<Any?>?
      return r
    } else {
      return SerializableHolder(holder as Supplier<Any?>)
    }
  }

  fun reportError(error:Throwable?){
    val handler = errorHandler
    // A null error is replaced with a descriptive NullPointerException, which is then delivered as
    // is.
    var e: Throwable = error ?: NullPointerException(
      "onError called with null. Null values are generally not allowed in 2.x operators and sources."
    )
    // Error types outside this list are wrapped in UndeliverableException, so an IOException
    // arrives as UndeliverableException(IOException). The listed types are passed through
    // unwrapped.
    if (error != null && !(error is ProtocolViolation
      ||  error is CompositeError
      || error is IllegalStateException
      || error is NullPointerException
      || error is IllegalArgumentException
      || error is UnsupportedOperation)
      ) {
      e = UndeliverableException(
        error
      )
    }
    if(handler != null){
      try{
        handler.accept(e)
        return
      }catch(error2:Throwable){
        error2.printStackTrace()
        var thread = Thread.currentThread()
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error2)
      }
    }
    e.printStackTrace()
    var thread = Thread.currentThread()
    // With no handler set, the error goes to the current thread's uncaught-exception handler. When
    // the thread has none of its own, that is its thread group.
    thread.getUncaughtExceptionHandler().uncaughtException(thread, e)

  }

  fun parseJsonElement(jsonReader: JsonReader): JsonElement {
    var isEmpty = true
    try {
      // peek distinguishes an empty document from a truncated one. An EOF before any token gives
      // JsonNull, while an EOF after reading starts becomes JsonParseException.
      jsonReader.peek()
      isEmpty = false
      return TypeAdapters.JSON_ELEMENT.read(jsonReader) as JsonElement
    } catch (e: EOFException) {
      if (isEmpty) {
        return JsonNull.INSTANCE
      }
      throw JsonParseException(e)
    } catch (e: JsonSyntaxException) {
      throw JsonParseException(e)
    } catch (e: IOException) {
      throw JsonParseException(e)
    } catch (e: NumberFormatException) {
      throw JsonParseException(e)
    }
  }

  /**
   * The writer side of deserialize. Each annotated field is written in sorted order with no length
   * prefixes or tags, so array lengths and string byte counts must equal annotation.size for the
   * bytes to read back aligned.
   */
  @Throws(IllegalAccessException::class)
  fun appendAnnotatedBytes(
    alignedPackObj: Any?,
    objClass: Class<out Any>,
    byteList: ArrayList<Byte>
  ) {
    val fields: Array<Field?> = objClass.declaredFields
    // A class with no declared fields contributes no bytes.
    if (fields.size == 0) {
      return
    }
    sortFieldsByOrder(fields)
    for (field in fields) {
      field?.run {
        isAccessible = true
        // Fields without FieldOrder are skipped here, just as deserialize skips them.
        val annotation = getAnnotation(FieldOrder::class.java) ?: return@run
        if (annotation.isArray) {
          var pvArray: Array<*> = (get(alignedPackObj) as Array<*>)
          // Every element is written with its own runtime class. Elements and the array itself
          // must be non-null, because the casts to Array and Any throw otherwise.
          pvArray.forEach { packValueObj ->
            if ((packValueObj is ByteConvertible)) {
              appendFieldBytes(
                packValueObj,
                (packValueObj as Any)::class.java,
                byteList,
                annotation.byteOrder
              )
            } else {
              appendAnnotatedBytes(
                packValueObj,
                (packValueObj as Any)::class.java,
                byteList
              )
            }
          }
        } else if (annotation.isObject) {
          get(alignedPackObj).let {
            // Nested objects are packed recursively with their runtime class, and a null nested
            // value fails the cast.
            appendAnnotatedBytes(it, (it as Any)::class.java, byteList)
          }
        } else if (type == EmptyPack::class.java) {
          // Writes annotation.size zero bytes of padding, which deserialize skips by the same
          // count.
          byteList.addAll(ByteArray(annotation.size).toList())
        } else {
          // Uses the declared field type rather than the value's class, so a null scalar is
          // zero-filled to that type's width.
          appendFieldBytes(
            get(alignedPackObj), type, byteList, annotation.byteOrder
          )
        }
      }
    }
  }
}
