package apimanager;

import java.util.Collections;

import api.ApiClientBase;
import client.ApiClient;

/**
 * Stand-in for the Google Play services adapter that shows a GoogleApi (api) as a GoogleApiClient,
 * for the pending-result calls that are made through a GoogleApi.
 */
public final class UiHelper extends ApiClient {
    public final ApiClientBase api;

    public UiHelper(ApiClientBase api) {
        super(api.context, Collections.singletonList(api.spec), null);
        this.api = api;
    }
}
