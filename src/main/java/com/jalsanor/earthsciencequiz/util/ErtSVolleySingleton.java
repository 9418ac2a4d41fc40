/*
 * Lazily creates one Volley RequestQueue per process and hands out that same queue on every call.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ErtSVolleySingleton {
  private static ErtSVolleySingleton mInstance;
  private final RequestQueue mRequestQueue;

  private ErtSVolleySingleton(Context context) {
    // Uses the application context, so the queue does not keep the caller's context.
    mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
  }

  /**
   * Synchronized, so concurrent first calls create only one instance. The context matters only on
   * the first call; later arguments are ignored.
   */
  public static synchronized ErtSVolleySingleton getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new ErtSVolleySingleton(context);
    }

    return mInstance;
  }

  public RequestQueue getRequestQueue() {
    return mRequestQueue;
  }
}
