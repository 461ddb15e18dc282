/*
 * Stand-in: the input handler of extension data. Only its name and supertype are known, so it
 * accepts no key.
 */
package b.b.handlers;

import b.f.b.input.AbstractInputHandler;
import b.f.b.input.HandlerScope;

public class ExtensionInputHandler extends AbstractInputHandler {
    public ExtensionInputHandler() {
        super(HandlerScope.NODE);
    }
}
