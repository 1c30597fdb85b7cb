/*
 * Declares a public class with no fields, constructors or methods.
 */
package welvalor.krzysztof.falloutmap;

public class XmlFactory {
}
