// Stand-in for the Google Mobile Ads SDK's internal singleton that hands out its helpers.
package core;

import app.dialogs.AdHelper;
import app.dialogs.UiHelper;

public final class AppInstance {
	public static final AppInstance instance = new AppInstance();

	public final UiHelper uiHelper = new UiHelper();
	public final AdHelper adHelper = new AdHelper();
}
