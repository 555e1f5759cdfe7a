// Stand-in for the game client's DefaultMovementController (absent from the package): only the
// members the osrs files use.
package osrs;

public class DefaultMovementController extends MovementController {

}
