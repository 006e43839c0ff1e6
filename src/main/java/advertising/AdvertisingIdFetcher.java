/*
 * Meant to run as a Runnable: it looks up the advertising id through the app context and stores it
 * in the shared static SimInfo.advertisingId, then logs it.
 */
package advertising;

import app.appcontext.AppContextHolder;
import logging.Logger;

/**
 * description: Gets the advertising id
 */
public final class AdvertisingIdFetcher implements Runnable {


    @Override
    public final void run() {
        try {
            SimInfo.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getAppContext()).id;
            Logger.debug("advertisingId is " + SimInfo.advertisingId);
        } catch (Exception e) {
            // Any failure, including a null info result, skips the assignment, so advertisingId
            // keeps its previous value.
            e.printStackTrace();
        }
    }
}
