// Stand-in for the Google Mobile Ads SDK flag reader.
package adsinit;

public final class FlagConfig {
	public static final FlagConfig instance = new FlagConfig();

	public final Flags flags = new Flags();

	public static final class Flags {
		/** The value of a Flag. */
		public Object a(Object flag) {
			return ((Flag) flag).s();
		}
	}
}
