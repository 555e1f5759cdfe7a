// Stand-in for the game client's Shape (absent from the package): only the members the osrs files
// use.
package osrs;

public class Shape extends java.awt.Shape {

}
