// Stand-in for a Google Mobile Ads SDK flag. There is no remote configuration here, so a flag keeps
// the value it is declared with.
package adsinit;

public final class Flag {
	private final Object value;

	public Flag(Object value) {
		this.value = value;
	}

	/** The flag's value */
	public Object s() {
		return value;
	}
}
