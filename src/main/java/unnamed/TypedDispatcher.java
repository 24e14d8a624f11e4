/*
 * Adapts one target object plus a type byte to many single-method callback interfaces: every
 * method casts the target to the class it expects, so a caller must pair each target with the
 * interface it will be used through. Where an interface has several behaviours (task execution,
 * instance creation, activity results), the type byte picks the branch. The paths include a gzip
 * JSON POST whose status, redirect or wait time becomes an HttpResult, and a cursor or stream read
 * whose failure is captured as a Failure value. Shared state touched here includes the static
 * observer list guarded by a lock and the insets cached on a widget host.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.game.studio.launcherwidgets.ui.ContactPickerActivity;
import com.game.studio.launcherwidgets.ui.GroupSlotsActivity;
import com.game.studio.launcherwidgets.ui.PhotoPickerActivity;
import com.game.studio.launcherwidgets.ui.ProfileEditorActivity;
import com.game.studio.launcherwidgets.ui.WidgetConfigureActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.marwa.theme.win10.computer.theme.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Instances carry no state beyond the two final fields, so one instance can be reused for repeated
 * callbacks to the same target.
 */
public final class TypedDispatcher implements RequestSender, RingtoneListListener, ActivityResultCallback, ObjectFactory, TransactionTask, ViewCommand, InsetsListener, LazyProvider, CancellationSignal.OnCancelListener, ResultListener {
   /**
    * Read only by execute, newInstance and onActivityResult; every other method ignores it and
    * relies solely on the target's class.
    */
   public final byte type;
   /**
    * Its runtime class must match the cast in whichever method is invoked, or a ClassCastException
    * is thrown on the first line of that method.
    */
   public final Object target;

   public TypedDispatcher(final Object target, final byte type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Builds an HttpResult in one of four ways: a connect failure gives 500, an encoding or write
    * IOException gives 400, a 301/302/307 gives the Location URL, and a 200 gives the wait time
    * parsed from the body. Other statuses are returned bare. IOExceptions from openConnection or
    * getResponseCode are outside the catch blocks and propagate to the caller.
    */
   public HttpResult sendRequest(TypedAttributes typedAttributes) throws IOException {
      CctBackend backend = (CctBackend)this.target;
      URL url = (URL)typedAttributes.url;
      // Only the message is formatted here; the log call itself is not present
      if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), Log.INFO)) {
         String.format("Making request to: %s", url);
      }
      HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
      // Connect times out after 30 s, but reads may wait up to 130 s for the server.
      httpURLConnection.setConnectTimeout(30000);
      httpURLConnection.setReadTimeout(130000);
      httpURLConnection.setDoOutput(true);
      // Redirects are not followed so that the 3xx branch below can hand the Location back to the
      // caller instead.
      httpURLConnection.setInstanceFollowRedirects(false);
      httpURLConnection.setRequestMethod("POST");
      httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
      // The header must match the body, which is written through the GZIPOutputStream below.
      httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
      httpURLConnection.setRequestProperty("Content-Type", "application/json");
      httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
      final String apiKey = (String)typedAttributes.apiKey;
      // The key header is sent only when the attributes carry one.
      if (apiKey != null) {
         httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      try {
         OutputStream outputStream = httpURLConnection.getOutputStream();

         try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);

            try {
               // The backend's encoder configuration supplies the object encoders, value encoders,
               // fallback encoder and null-handling flag used to serialize the batch.
               JsonEncoderConfig config = (JsonEncoderConfig)backend.dataEncoder.payload;
               BatchPayload body = (BatchPayload)typedAttributes.body;
               BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
               JsonObjectWriter jsonWriter = new JsonObjectWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
               jsonWriter.encode(body);
               // The BufferedWriter must be flushed before the gzip stream is closed, otherwise
               // JSON still held in its buffer never reaches the compressor.
               jsonWriter.finish();
               jsonWriter.output.flush();
            } catch (Throwable encodeError) {
               // The gzip stream is closed on failure without losing the original error; any close
               // error is attached to it as suppressed.
               try {
                  gzipOutputStream.close();
               } catch (Throwable closeError) {
                  encodeError.addSuppressed(closeError);
               }

               throw encodeError;
            }

            // Closing the gzip stream writes its trailer; the request body is incomplete until
            // this happens.
            gzipOutputStream.close();
         } catch (Throwable writeError) {
            if (outputStream != null) {
               try {
                  outputStream.close();
               } catch (Throwable closeError) {
                  writeError.addSuppressed(closeError);
               }
            }

            throw writeError;
         }

         if (outputStream != null) {
            outputStream.close();
         }
      } catch (ConnectException | UnknownHostException connectError) {
         TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
         return new HttpResult(500, (URL)null, 0L);
      } catch (EncodeException | IOException encodeError) {
         TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
         return new HttpResult(400, (URL)null, 0L);
      }

      int responseCode = httpURLConnection.getResponseCode();
      if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), Log.INFO)) {
         String.format("Status Code: %d", responseCode);
      }
      TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
      TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
      // Only 301, 302 and 307 take the redirect branch. Any other non-200 status, for example 503,
      // returns HttpResult(503, null, 0).
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new HttpResult(responseCode, (URL)null, 0L);
         } else {
            InputStream inputStream = httpURLConnection.getInputStream();

            HttpResult result;
            try {
               InputStream inputStream2;
               // The body is decompressed only when the server labels it gzip; otherwise the raw
               // stream is read.
               if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                  inputStream2 = new GZIPInputStream(inputStream);
               } else {
                  inputStream2 = inputStream;
               }

               try {
                  BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream2));
                  // The third field of the result is the waitMillis value that ResponseParser
                  // extracts from the response body.
                  result = new HttpResult(responseCode, (URL)null, ResponseParser.parse(bufferedReader).waitMillis);
               } catch (Throwable readError) {
                  // The decoding stream is closed first and the raw stream afterwards, with each
                  // close error kept as suppressed on the read error.
                  if (inputStream2 != null) {
                     try {
                        inputStream2.close();
                     } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                     }
                  }

                  throw readError;
               }

               if (inputStream2 != null) {
                  inputStream2.close();
               }
            } catch (Throwable streamError) {
               if (inputStream != null) {
                  try {
                     inputStream.close();
                  } catch (Throwable closeError) {
                     streamError.addSuppressed(closeError);
                  }
               }

               throw streamError;
            }

            if (inputStream != null) {
               inputStream.close();
            }

            return result;
         }
      } else {
         // A redirect result carries the Location header as its URL and a wait time of zero.
         String headerField = httpURLConnection.getHeaderField("Location");
         return new HttpResult(responseCode, new URL(headerField), 0L);
      }
   }

   /**
    * The cache is written only for a successful, non-empty list; a failed or empty fetch leaves
    * any earlier cached list and timestamp in place.
    */
   @Override
   public void saveRingtones(final List list, final boolean successful) {
      SharedPreferences sharedPreferences = (SharedPreferences)this.target;
      if (successful && list != null && !list.isEmpty()) {
         sharedPreferences
            .edit()
            .putString("ringtones-api", RingtoneJson.serializer.toJson(list))
            .putLong("ringtones-api_at", System.currentTimeMillis())
            .apply();
      }
   }

   /**
    * Type 18 clears dropped-event records and stamps the metrics upload time. Every other type
    * reschedules an upload for each event context that the store query returns. Both paths return
    * null.
    */
   @Override
   public Object execute() {
      switch (this.type) {
         case 18: {
            ResourceWriter writer = (ResourceWriter)((StoreOwner)this.target).store;
            SQLiteDatabase db = writer.getDatabase();
            // Both statements run in one transaction. If either throws, endTransaction in the
            // finally block runs without setTransactionSuccessful, so neither change persists.
            db.beginTransaction();
            try {
               db.compileStatement("DELETE FROM log_event_dropped").execute();
               // The clock reading is a number concatenated directly into the SQL text.
               db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + writer.getTime()).execute();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }
            return null;
         }
      }
      // Every type other than 18 reaches this path.
      final EventUploader uploader = (EventUploader)this.target;
      Object contexts = ((ResourceWriter)uploader.store).query(new StoreCallback((byte) 11));
      // The query result is treated as an iterable of EventContext values; each is passed to the
      // scheduler with the same arguments.
      Iterator iterator = ((Iterable)contexts).iterator();
      while (iterator.hasNext()) {
         ((UploadScheduler)uploader.scheduler).schedule((EventContext)iterator.next(), 1, false);
      }
      return null;
   }

   /**
    * Type 2 calls the no-argument constructor held in the target. Every other type asks the
    * allocator to create an instance of the target class, and any exception is wrapped with a hint
    * about other ways to create it.
    */
   @Override
   public Object newInstance() {
      switch (this.type) {
         case 2: {
            Constructor constructor = (Constructor)this.target;
            try {
               return constructor.newInstance();
            } catch (final InstantiationException cause) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", cause);
            } catch (final InvocationTargetException ex) {
               StoreCallback.fail(
                  "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                  ex.getCause()
               );
            } catch (final IllegalAccessException cause2) {
               StoreCallback.fail(
                  "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                  cause2
               );
            }

            // Reached only if StoreCallback.fail returns instead of throwing.
            return null;
         }
      }
      final Class clazz = (Class)this.target;
      try {
         return UnsafeAllocator.INSTANCE.newInstance(clazz);
      } catch (Exception cause) {
         throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", cause);
      }
   }

   @Override
   public boolean perform(final View view) {
      BottomSheetDragHandleView bottomSheetView = (BottomSheetDragHandleView)this.target;
      return bottomSheetView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
   }

   /**
    * Under the registry lock, builds a new list that omits the first observer equal to this
    * handle, then swaps the static reference. The old list is not mutated, so a holder of the
    * earlier reference keeps seeing it unchanged. For example, removing a from [a, b, a] gives [b,
    * a].
    */
   public void removeListener() {
      ObserverHandle listener = (ObserverHandle)this.target;
      synchronized (SnapshotRegistry.lock) {
         Iterable iterable = SnapshotRegistry.observers;
         // The initial capacity comes from sizeOrDefault, with 10 passed as its default.
         ArrayList modifiedList = new ArrayList(
            CollectionsKt.collectionSizeOrDefault(iterable, 10)
         );
         // Only the first matching registration is dropped
         boolean removed = false;
         for (Object next : iterable) {
            boolean keep = true;
            if (!removed && Intrinsics.areEqual(next, listener)) {
               removed = true;
               keep = false;
            }
            if (keep) {
               modifiedList.add(next);
            }
         }
         // Assigned while still holding the lock, so two concurrent removals cannot each rebuild
         // from the same old list and lose one another's change.
         SnapshotRegistry.observers = modifiedList;
      }
   }

   /**
    * Inserts content offered by an input method into the edit text. On API 25 and later, when bit
    * 0 of the flags is set, read permission is requested first and a failure returns false. The
    * content is then wrapped as a ClipData with source value 2, its link URI and extras, and
    * passed to performReceiveContent. The result is true when nothing is returned unconsumed.
    */
   public boolean commitContent(final TaggedDelegate taggedDelegate, final int flags, Bundle bundle) {
      AppCompatEditText editText = (AppCompatEditText)this.target;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
         try {
            ((InputContentInfoCompat)taggedDelegate.payload).requestPermission();
         } catch (Exception ex) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", (Throwable)ex);
            return false;
         }
         // The unwrapped content-info object travels to the receiver inside the extras under this
         // key.
         Parcelable parcelable = (Parcelable)((InputContentInfoCompat)taggedDelegate.payload).unwrap();
         // A non-null bundle is copied so the caller's bundle is not modified; a null bundle is
         // replaced by an empty one.
         if (bundle == null) {
            bundle = new Bundle();
         } else {
            bundle = new Bundle(bundle);
         }
         bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
      }
      InputContentInfoCompat contentInfo = (InputContentInfoCompat)taggedDelegate.payload;
      // The clip holds a single item, the content URI, labelled with the content's description.
      ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
      ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
      builder.setLinkUri(contentInfo.getLinkUri());
      builder.setExtras(bundle);
      // performReceiveContent returns whatever part of the content was not consumed, so null means
      // it was handled in full.
      return ViewCompat.performReceiveContent(editText, builder.build()) == null;
   }

   @Override
   public Object get() {
      return new GlideRequestFactory((Glide)this.target);
   }

   /**
    * Merges the masks 519 and 64 into one visible and one stable insets value. Only when either
    * value differs from the host's stored value does it store both and push them to every
    * registered callback. The insets are returned unchanged, so nothing is consumed.
    */
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      WidgetHost widgetHost = (WidgetHost)this.target;
      ArrayList list = widgetHost.callbacks;
      WindowInsetsCompat impl = insets;
      Insets systemInsets = Insets.max(impl.getInsets(519), impl.getInsets(64));

      Insets stableInsets = Insets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
      if (!systemInsets.equals(widgetHost.insets) || !stableInsets.equals(widgetHost.stableInsets)) {
         widgetHost.insets = systemInsets;
         widgetHost.stableInsets = stableInsets;
         // Callbacks are updated from last to first; each callback receives both values before its
         // dispatch runs.
         for (int i = list.size() - 1; i >= 0; i--) {
            InsetsCallback callback = (InsetsCallback)list.get(i);
            callback.insets = systemInsets;
            callback.stableInsets = stableInsets;
            callback.dispatch();
         }
      }
      return insets;
   }

   /**
    * Type 6 bumps a refresh counter, 4 stores a picked contact, 12 and 11 decode a picked image,
    * and any other type finishes the configure screen with an OK result.
    */
   @Override
   public void onActivityResult(final Object o) {
      switch (this.type) {
         case 6: {
            final GroupSlotsActivity groupSlotsActivity = (GroupSlotsActivity)this.target;
            ((ActivityResult)o).getClass();
            // The counter goes up by one whatever the pick result holds.
            final Indexed counter = groupSlotsActivity.refreshCounter;
            counter.setInt(counter.getInt() + 1);
            break;
         }
         case 4: {
            final ContactPickerActivity contactPickerActivity = (ContactPickerActivity)this.target;
            final ActivityResult pickResult = (ActivityResult)o;
            pickResult.getClass();
            final Intent data = pickResult.getData();
            final Uri uri = (data != null) ? data.getData() : null;
            // A cancelled pick or a missing URI finishes the activity
            // without setting a result.
            if (pickResult.getResultCode() != Activity.RESULT_OK || uri == null) {
               contactPickerActivity.finish();
               break;
            }
            Object contactResult;
            try {
               // The cursor reads below use indices 0 to 4, which depend on this projection order:
               // name, number, photo, lookup key, thumbnail.
               Cursor query = contactPickerActivity.getContentResolver().query(uri, new String[] { "display_name", "data1", "photo_uri", "lookup", "photo_thumb_uri" }, (String)null, (String[])null, (String)null);
               if (query == null) {
                  contactResult = null;
               }
               else {
                  final Cursor cursor = query;
                  try {
                     if (cursor.moveToFirst()) {
                        String displayName = cursor.getString(0);
                        // A null or blank display name is replaced with the localized "unnamed"
                        // string, so the stored name is never empty.
                        if (displayName == null) {
                           displayName = "";
                        }
                        if (StringsKt.isBlank((CharSequence)displayName)) {
                           final String unnamed = contactPickerActivity.getString(R.string.contact_unnamed);
                           unnamed.getClass();
                           displayName = unnamed;
                        }
                        String number = cursor.getString(1);
                        if (number == null) {
                           number = "";
                        }
                        final String photoValue = cursor.getString(2);
                        Uri photoUri;
                        if (photoValue != null) {
                           // Blank photo, lookup and thumbnail values are treated the same as
                           // null.
                           final String photo = StringsKt.isBlank((CharSequence)photoValue) ? null : photoValue;
                           if (photo != null) {
                              photoUri = Uri.parse(photo);
                           }
                           else {
                              photoUri = null;
                           }
                        }
                        else {
                           photoUri = null;
                        }
                        final String lookupValue = cursor.getString(3);
                        String lookupUriText;
                        if (lookupValue != null) {
                           final String lookupKey = StringsKt.isBlank((CharSequence)lookupValue) ? null : lookupValue;
                           if (lookupKey != null) {
                              // The lookup URI is built from the lookup key with contact id 0 and
                              // is stored as text.
                              final Uri lookupUri = ContactsContract.Contacts.getLookupUri(0L, lookupKey);
                              if (lookupUri != null) {
                                 lookupUriText = lookupUri.toString();
                              }
                              else {
                                 lookupUriText = null;
                              }
                           }
                           else {
                              lookupUriText = null;
                           }
                        }
                        else {
                           lookupUriText = null;
                        }
                        final String thumbValue = cursor.getString(4);
                        Uri thumbUri;
                        if (thumbValue != null) {
                           final String thumb = StringsKt.isBlank((CharSequence)thumbValue) ? null : thumbValue;
                           if (thumb != null) {
                              thumbUri = Uri.parse(thumb);
                           }
                           else {
                              thumbUri = null;
                           }
                        }
                        else {
                           thumbUri = null;
                        }
                        contactResult = new PickedContact(displayName, number, photoUri, thumbUri, lookupUriText);
                     }
                     else {
                        // A cursor with no rows yields null, which takes the same toast-and-finish
                        // path as a read error.
                        contactResult = null;
                     }
                  }
                  catch (Throwable cursorError) {
                     // On error the cursor is closed with the error as cause, then the error is
                     // rethrown into the outer catch, which turns it into a Failure.
                     CloseableKt.closeFinally(cursor, cursorError);
                     throw cursorError;
                  }
                  cursor.close();
               }
            }
            catch (Throwable readError) {
               // Capturing the error as a value lets the code below log it once and treat it like
               // an empty result.
               contactResult = new ResultFailure(readError);
            }
            final Throwable error = ResultUtilsKt.exceptionOrNull(contactResult);
            if (error != null) {
               Log.w("ContactPickerActivity", "Could not read the chosen contact", error);
            }
            PickedContact contact = (PickedContact)((contactResult instanceof ResultFailure) ? null : contactResult);
            if (contact == null) {
               Toast.makeText(contactPickerActivity, contactPickerActivity.getString(R.string.contact_pick_failed), Toast.LENGTH_LONG).show();
               contactPickerActivity.finish();
               break;
            }
            final String contactUri = contact.lookupUri;
            final String number = contact.number;
            final String name = contact.name;
            // Nulls are dropped and the full photo is tried before the thumbnail.
            ArrayList imageCandidates = new ArrayList(kotlin.collections.ArraysKt.filterNotNull(new Uri[] { contact.photoUri, contact.thumbnailUri }));
            String imageUrl = null;
            // The first candidate that imports to a non-null path wins; a failed import counts as
            // null and the next one is tried. For example, if the photo import throws and the
            // thumbnail returns a path, the thumbnail's path is used.
            for (int i = 0; i < imageCandidates.size(); i++) {
               final Uri candidate = (Uri)imageCandidates.get(i);
               Object imported;
               try {
                  final int widgetId = contactPickerActivity.appWidgetId;
                  final int slotIndex = contactPickerActivity.slotIndex;
                  Integer slotValue = slotIndex;
                  // A negative slot index means the widget has no slots, so null is passed in
                  // place of an index.
                  if (slotIndex < 0) {
                     slotValue = null;
                  }
                  imported = AppContextHolder.importImage(contactPickerActivity, widgetId, candidate, slotValue);
               }
               catch (Throwable importError) {
                  imported = new ResultFailure(importError);
               }
               if (imported instanceof ResultFailure) {
                  imported = null;
               }
               imageUrl = (String)imported;
               if (imageUrl != null) {
                  break;
               }
            }
            final int slot = contactPickerActivity.slotIndex;
            // A slot index of 0 or more stores the four values under keys built by slotKey;
            // otherwise the plain key names are used. A missing URI or image is written as an
            // empty string rather than being left out.
            if (slot >= 0) {
               final Set slotKeys = SlotUtils.slotKeys;
               final int widgetId = contactPickerActivity.appWidgetId;
               Object storedUri;
               if (contactUri == null) {
                  storedUri = "";
               }
               else {
                  storedUri = contactUri;
               }
               Object storedImage;
               if (imageUrl != null) {
                  storedImage = imageUrl;
               }
               else {
                  storedImage = "";
               }
               ConfigStore.putAll(contactPickerActivity, widgetId, MapsKt.mapOf(new Pair(SlotUtils.slotKey(slot, "contactName"), name), new Pair(SlotUtils.slotKey(slot, "contactNumber"), number), new Pair(SlotUtils.slotKey(slot, "contactUri"), storedUri), new Pair(SlotUtils.slotKey(slot, "imageUrl"), storedImage)));
            }
            else {
               final int widgetId = contactPickerActivity.appWidgetId;
               final Pair namePair = new Pair("contactName", name);
               final Pair numberPair = new Pair("contactNumber", number);
               Object storedUri;
               if (contactUri == null) {
                  storedUri = "";
               }
               else {
                  storedUri = contactUri;
               }
               final Pair uriPair = new Pair("contactUri", storedUri);
               Object storedImage;
               if (imageUrl != null) {
                  storedImage = imageUrl;
               }
               else {
                  storedImage = "";
               }
               ConfigStore.putAll(contactPickerActivity, widgetId, MapsKt.mapOf(namePair, numberPair, uriPair, new Pair("imageUrl", storedImage)));
            }
            // When no candidate could be imported, the image stored for this widget and slot is
            // cleared.
            if (imageUrl == null) {
               final int widgetId = contactPickerActivity.appWidgetId;
               final int slotIndex = contactPickerActivity.slotIndex;
               final Integer value = slotIndex;
               Integer slotValue = null;
               if (slotIndex >= 0) {
                  slotValue = value;
               }
               AppContextHolder.clearImage(contactPickerActivity, widgetId, slotValue);
            }
            final AppWidgetManager instance = AppWidgetManager.getInstance(contactPickerActivity);
            // Only this activity's widget id is refreshed.
            if (instance != null) {
               WidgetUpdater.refresh(contactPickerActivity, instance, new int[] { contactPickerActivity.appWidgetId });
            }
            // The OK result carries the widget id extra.
            contactPickerActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", contactPickerActivity.appWidgetId));
            contactPickerActivity.finish();
            break;
         }
         // Runs only while a field is waiting for an image. A null URI means the pick was
         // cancelled, and the activity is left as it is.
         case 12: {
            final ProfileEditorActivity profileEditorActivity = (ProfileEditorActivity)this.target;
            final Uri imageUri = (Uri)o;
            final SocialField field = profileEditorActivity.pendingField;
            if (field != null) {
               if (imageUri == null) {
                  break;
               }
               Object decoded;
               try {
                  final BitmapFactory.Options options = new BitmapFactory.Options();
                  // The first pass reads only the dimensions, so no pixel memory is allocated.
                  options.inJustDecodeBounds = true;
                  final InputStream boundsStream = profileEditorActivity.getContentResolver().openInputStream(imageUri);
                  try {
                     BitmapFactory.decodeStream(boundsStream, null, options);
                  }
                  catch (Throwable boundsError) {
                     CloseableKt.closeFinally(boundsStream, boundsError);
                     throw boundsError;
                  }
                  CloseableKt.closeFinally(boundsStream, null);
                  final int max = Math.max(options.outWidth, options.outHeight);
                  int sampleSize = 1;
                  // The sample size doubles until the larger side divided by it is at most 2048.
                  // For a 5000 px side: 5000 becomes 2500 at size 2, then 1250 at size 4, so the
                  // image decodes at about a quarter of its width and height. Unknown dimensions
                  // leave the size at 1.
                  while (max / sampleSize > 2048) {
                     sampleSize *= 2;
                  }
                  final BitmapFactory.Options options2 = new BitmapFactory.Options();
                  options2.inSampleSize = sampleSize;
                  // The stream is opened again because the bounds pass has already consumed and
                  // closed the first one.
                  final InputStream imageStream = profileEditorActivity.getContentResolver().openInputStream(imageUri);
                  try {
                     decoded = BitmapFactory.decodeStream(imageStream, null, options2);
                  }
                  catch (Throwable decodeError) {
                     CloseableKt.closeFinally(imageStream, decodeError);
                     throw decodeError;
                  }
                  CloseableKt.closeFinally(imageStream, null);
               }
               catch (Throwable readError) {
                  decoded = new ResultFailure(readError);
               }
               final Throwable error = ResultUtilsKt.exceptionOrNull(decoded);
               if (error != null) {
                  Log.w("ProfileEditor", "Could not read the chosen image", error);
               }
               Object bitmapResult = decoded;
               if (decoded instanceof ResultFailure) {
                  bitmapResult = null;
               }
               // A null from decodeStream for undecodable data ends on the same toast as a read
               // error.
               final Bitmap bitmap = (Bitmap)bitmapResult;
               if (bitmap == null) {
                  Toast.makeText(profileEditorActivity, R.string.photo_copy_failed, Toast.LENGTH_LONG).show();
                  break;
               }
               final Bitmap converted = bitmap;
               // The converted bitmap is paired with the field it was picked for, so the observer
               // knows where it belongs.
               final Pair pair = new Pair(field, converted);
               profileEditorActivity.photoResult.setValue(pair);
            }
            break;
         }
         // Works like type 12, except that a cancelled or failed pick finishes the activity. A
         // successful decode publishes the bitmap and keeps the activity open.
         case 11: {
            final PhotoPickerActivity photoPickerActivity = (PhotoPickerActivity)this.target;
            final Uri imageUri = (Uri)o;
            if (imageUri == null) {
               photoPickerActivity.finish();
               break;
            }
            Object decoded;
            try {
               final BitmapFactory.Options options = new BitmapFactory.Options();
               options.inJustDecodeBounds = true;
               final InputStream boundsStream = photoPickerActivity.getContentResolver().openInputStream(imageUri);
               try {
                  BitmapFactory.decodeStream(boundsStream, null, options);
               }
               catch (Throwable boundsError) {
                  CloseableKt.closeFinally(boundsStream, boundsError);
                  throw boundsError;
               }
               CloseableKt.closeFinally(boundsStream, null);
               final int max = Math.max(options.outWidth, options.outHeight);
               int sampleSize = 1;
               while (max / sampleSize > 2048) {
                  sampleSize *= 2;
               }
               final BitmapFactory.Options options2 = new BitmapFactory.Options();
               options2.inSampleSize = sampleSize;
               final InputStream imageStream = photoPickerActivity.getContentResolver().openInputStream(imageUri);
               try {
                  decoded = BitmapFactory.decodeStream(imageStream, null, options2);
               }
               catch (Throwable decodeError) {
                  CloseableKt.closeFinally(imageStream, decodeError);
                  throw decodeError;
               }
               CloseableKt.closeFinally(imageStream, null);
            }
            catch (Throwable readError) {
               decoded = new ResultFailure(readError);
            }
            final Throwable error = ResultUtilsKt.exceptionOrNull(decoded);
            if (error != null) {
               Log.w("PhotoPickerActivity", "Could not read the chosen image", error);
            }
            Object bitmapResult = decoded;
            if (decoded instanceof ResultFailure) {
               bitmapResult = null;
            }
            final Bitmap bitmap = (Bitmap)bitmapResult;
            if (bitmap == null) {
               Toast.makeText(photoPickerActivity, photoPickerActivity.getString(R.string.photo_copy_failed), Toast.LENGTH_LONG).show();
               photoPickerActivity.finish();
               break;
            }
            final Bitmap converted = bitmap;
            photoPickerActivity.bitmapState.setValue(converted);
            break;
         }
         // Any type not listed above ends up here, ignores the result's contents, and returns the
         // activity's result intent as OK.
         default: {
            final WidgetConfigureActivity configureActivity = (WidgetConfigureActivity)this.target;
            ((ActivityResult)o).getClass();
            configureActivity.setResult(Activity.RESULT_OK, configureActivity.buildResultIntent());
            configureActivity.finish();
            break;
         }
      }
   }

   @Override
   public void onCancel() {
      ((CancellationSignal)this.target).cancel();
   }

   /**
    * Applies a theme-list load to the fragment; a null result means the load failed. Nothing
    * happens unless the fragment's gate check passes and its recycler view exists. The progress
    * bar, empty message and adapter are touched only while no theme is open.
    */
   @Override
   public void onResult(Object o) {
      WidgetThemeListFragment fragment = (WidgetThemeListFragment)this.target;
      ThemeLoadResult result = (ThemeLoadResult)o;
      ArrayList widgets = fragment.widgets;
      if (fragment.isAdded()) {
         if (fragment.recyclerView == null) {
            return;
         }

         fragment.loading = false;
         boolean failed;
         if (result == null) {
            failed = true;
         } else {
            failed = false;
         }

         fragment.widgetLoadFailed = failed;
         if (fragment.openThemeId == null) {
            fragment.progressBar.setVisibility(View.GONE);
         }

         if (result == null) {
            // After a failure the empty message appears only when nothing was loaded earlier, so a
            // list already on screen stays visible.
            if (widgets.isEmpty() && fragment.openThemeId == null) {
               fragment.showEmptyMessage();
            }

            return;
         }

         // The list is replaced, not merged, so it mirrors the latest result.
         widgets.clear();
         widgets.addAll(result.themes);
         boolean showCachedNotice;
         // The cached-data notice appears at most once per fragment. If a cached result arrives
         // and then a fresh one, only the first shows the notice, and any later cached result does
         // not show it again.
         if (result.fromCache && !fragment.hasLoaded) {
            fragment.hasLoaded = true;
            showCachedNotice = true;
         } else {
            showCachedNotice = false;
         }
         if (showCachedNotice) {
            Toast.makeText(fragment.requireContext(), "Showing the widget themes saved last time", Toast.LENGTH_LONG).show();
         }
         if (fragment.openThemeId == null) {
            // An empty result shows the empty message; otherwise the empty view is hidden and the
            // adapter is refreshed to show the new list.
            if (widgets.isEmpty()) {
               fragment.showEmptyMessage();
            } else {
               fragment.emptyView.setVisibility(View.GONE);
            }

            WidgetThemeAdapter recyclerAdapter = fragment.gridAdapter;
            if (recyclerAdapter != null) {
               recyclerAdapter.notifyDataSetChanged();
            }
         }
      }
   }
}
