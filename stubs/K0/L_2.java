// Stand-in for the Google Mobile Ads SDK ad manager interface of a full-screen ad (obfuscated name
// K0.L_2).
package K0;

import android.os.RemoteException;

public interface L_2 {
	/** setFullScreenContentCallback */
	void h3(t_2 callback) throws RemoteException;
}
