package app.config;

import java.util.HashMap;

import app.battery.strings.StringDecoder;

/**
 * Configuration Parameters
 */
public class ConfigParams {

	public boolean enabled;
	public String key;
	public String label;
	public boolean visible = false;
	public String path;
	public String url;
	public String name;
	public int width;
	public int height;
	public int depth;

	/**
	 * 
	 * @param aParams 
	 */
	public ConfigParams( HashMap<String, String> aParams ) {
		if ( aParams != null ) {
			name = readString( aParams, StringDecoder.decode(new byte[]{  }, 54), "");
			url = readString( aParams, StringDecoder.decode(new byte[]{  }, 40), "");
			key = readString( aParams, StringDecoder.decode(new byte[]{  }, 92), "");
			path = readString( aParams, StringDecoder.decode(new byte[]{  }, 233), "");
			label = readString( aParams, StringDecoder.decode(new byte[]{  }, 235), "");
			width = Integer.parseInt( readString( aParams, StringDecoder.decode(new byte[]{  }, 109), StringDecoder.decode(new byte[]{  }, 169)));
			height = Integer.parseInt( readString( aParams, StringDecoder.decode(new byte[]{  }, 51), StringDecoder.decode(new byte[]{  }, 110)));
			depth = Integer.parseInt( readString( aParams, StringDecoder.decode(new byte[]{  }, 97), StringDecoder.decode(new byte[]{  }, 182)));
		}
	}

	/**
	 * 
	 * @param aDelay
	 */
	public void setDelay( long aDelay ) {
	}

	/**
	 * Read String
	 * @param aParams
	 * @param aName
	 * @param aDefault
	 * @return
	 */
	public final String readString( HashMap<String, String> aParams,
			String aName, String aDefault ) {
		if ( aParams.containsKey( aName )) {
			return aParams.get( aName );
		}
		return aDefault;
	}

	/**
	 * Return the Name
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return the URL
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Returne the label
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 
	 * @param aVisible
	 */
	public void setVisible( boolean aVisible ) {
		visible = aVisible;
	}

	/**
	 * Check the visibility
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Get the Key
	 * @return
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Get the path
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Get the width
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Get the height
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Get the depth
	 * @return
	 */
	public int getDepth() {
		return depth;
	}

	/**
	 * Set the enabled status
	 * @param aEnabled
	 */
	public void setEnabled( boolean aEnabled ) {
		enabled = aEnabled;
	}

	/**
	 * Get the enabled status
	 * @return
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
