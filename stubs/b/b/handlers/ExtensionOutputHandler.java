/*
 * Stand-in: the output handler of extension data. Only its name and supertype are known, so it
 * declares no key.
 */
package b.b.handlers;

import b.f.b.d.AbstractOutputHandler;

public class ExtensionOutputHandler extends AbstractOutputHandler {
}
