/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package mobi.zendanix.tj.util;

public class EmptyPlaceholder {
	
}
