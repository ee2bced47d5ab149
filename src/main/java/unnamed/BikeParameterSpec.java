/*
 * Holds three fixed parameter specs and looks them up by normalized name in a static map filled
 * when the class loads.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class BikeParameterSpec implements AlgorithmParameterSpec {

	public final static BikeParameterSpec bike128Spec = new BikeParameterSpec(BikeParameterSet.bike128);
	public final static BikeParameterSpec bike192Spec = new BikeParameterSpec(BikeParameterSet.bike192);
	public final static BikeParameterSpec bike256Spec = new BikeParameterSpec(BikeParameterSet.bike256);		

	/**
	 * Keys must match what StringNormalizer.normalize returns, because forName looks up only the
	 * normalized form.
	 */
	private static Map regitry = new HashMap();

	static {
		regitry.put("bike128", bike128Spec);
		regitry.put("bike192", bike192Spec);
		regitry.put("bike256", bike256Spec);

	}

	
	
	private final String name ;
	private BikeParameterSpec(BikeParameterSet ds) {
		  this.name = ds.getName();
	}
	public static BikeParameterSpec forName(String name) 
	{
		// An unknown name finds nothing in the map, so null is returned instead of an exception.
		return (BikeParameterSpec)regitry.get(StringNormalizer.normalize(name));
	}
	
}
