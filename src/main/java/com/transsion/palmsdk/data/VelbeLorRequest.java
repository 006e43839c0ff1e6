/*
 * Tracks one authorization request: its parameters, whether it runs silently, the callback that
 * receives the outcome and a generated id. A router that holds the request in its requests map is
 * attached through the router field. notifyError or notifyResult sends one Bundle to the callback
 * and then drops the entry from that map. The request can cross process boundaries as a Parcel,
 * with the callback carried as a binder.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import callback.AuthResultCallback;

import com.transsion.palmsdk.VelbeLorParam;

import util.AppLogger;

import java.util.Map;

import velbelor.VelbeLorRouter;

public class VelbeLorRequest
    implements Parcelable
{
    public static final Parcelable.Creator<VelbeLorRequest> CREATOR = new Parcelable.Creator<VelbeLorRequest>()
    {
        @Override
        public final VelbeLorRequest createFromParcel(Parcel parcel)
        {
            return new VelbeLorRequest(parcel);
        }

        @Override
        public final VelbeLorRequest[] newArray(int i)
        {
            return new VelbeLorRequest[i];
        }
    };
    /**
     * Not parcelled, so a request rebuilt from a Parcel has no router, and endRequest on it
     * removes nothing.
     */
    public VelbeLorRouter router;
    public final AuthResultCallback callback;
    public final VelbeLorParam data;
    public final boolean isSilent;
    public boolean isReady;
    public boolean useFallbackErrorCode;
    public final String requestId;

    public VelbeLorRequest(VelbeLorParam palmauthparam, boolean flag, AuthResultCallback authresultcallback)
    {
        isReady = false;
        useFallbackErrorCode = false;
        data = palmauthparam;
        isSilent = flag;
        callback = authresultcallback;
        // This id is the key used to remove the request from the router's map.
        requestId = AppLogger.createRequestId();
    }

    public VelbeLorRequest(Parcel parcel)
    {
        isReady = false;
        useFallbackErrorCode = false;
        // The order is id, silent flag, ready flag, parameters, callback binder, fallback flag,
        // matching writeToParcel. Flags are ints, and only 1 reads as true.
        requestId = parcel.readString();
        isSilent = parcel.readInt() == 1;
        isReady = parcel.readInt() == 1;
        data = (VelbeLorParam)parcel.readParcelable(VelbeLorParam.class.getClassLoader());
        // Turns the received binder back into a callback interface whose onResult reaches the
        // sending side.
        callback = AuthResultCallback.Stub.asInterface(parcel.readStrongBinder());
        useFallbackErrorCode = parcel.readInt() == 1;
    }

    /**
     * Without a router this does nothing, and calling it twice only repeats the removal.
     */
    public final void endRequest()
    {
        VelbeLorRouter router = this.router;
        if (router != null)
        {
            Map requests = router.requests;
            requests.remove(requestId);
            AppLogger.instance.debug("end request id = " + requestId);
        }
    }

    public final void notifyError(int code, String message)
    {
        // When set, every error is reported with code 49999 and the caller's code is discarded,
        // while the message is kept.
        if (useFallbackErrorCode)
        {
            code = 49999;
        }
        try
        {
            if (callback != null)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", code);
                bundle.putString("error_message", message);
                callback.onResult(bundle);
            }
        }
        catch (RemoteException exception)
        {
            AppLogger.instance.error(Log.getStackTraceString(exception));
        }
        // Runs even when the callback is absent or the remote call throws, so the request still
        // leaves the router's map.
        endRequest();
    }

    public final void notifyResult(Bundle bundle)
    {
        try
        {
            if (callback != null)
            {
                callback.onResult(bundle);
            }
        }
        catch (Exception exception)
        {
            // Any delivery failure is logged rather than rethrown, so endRequest below still runs.
            AppLogger.instance.error(Log.getStackTraceString(exception));
        }
        endRequest();
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        boolean flag = true;
        parcel.writeString(requestId);
        int j;
        if(isSilent)
            j = 1;
        else
            j = 0;
        parcel.writeInt(j);
        if(isReady)
            j = ((flag) ? 1 : 0);
        else
            j = 0;
        parcel.writeInt(j);
        parcel.writeParcelable(data, i);
        parcel.writeStrongBinder(callback.asBinder());
        parcel.writeInt(useFallbackErrorCode ? 1 : 0);
    }
}
