package app.map.routing;

import java.io.Serializable;

/**
 * Serializable holder for a sample count, step and value; nothing is validated.
 */
public final class SampleStats implements Serializable {
	public int sampleCount;
	public int sampleStep;
	public double sampleValue;
}
