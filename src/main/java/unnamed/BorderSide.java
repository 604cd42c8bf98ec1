/*
 * Defines a fixed set of named border sides as shared constants, each holding a text description;
 * the protected constructor still lets subclasses create further sides.
 */
package unnamed;

public class BorderSide {
	private String description;
	public static final BorderSide none = new BorderSide("none");
	public static final BorderSide all = new BorderSide("all");
	public static final BorderSide top = new BorderSide("top");
	public static final BorderSide bottom = new BorderSide("bottom");
	public static final BorderSide left = new BorderSide("left");
	public static final BorderSide right = new BorderSide("right");
	
	protected BorderSide(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}
}
