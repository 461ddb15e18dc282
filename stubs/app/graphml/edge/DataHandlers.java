/*
 * Stand-ins: the provider's numbered input and output handlers and the second and third key
 * handlers. Only their names and supertypes are known, so each accepts no key and declares none.
 */
package app.graphml.edge;

import b.f.b.d.AbstractOutputHandler;
import b.f.b.input.AbstractInputHandler;
import b.f.b.input.HandlerScope;

class FirstInputHandler extends AbstractInputHandler {
    FirstInputHandler() {
        super(HandlerScope.NODE);
    }
}

class SecondInputHandler extends AbstractInputHandler {
    SecondInputHandler() {
        super(HandlerScope.NODE);
    }
}

class ThirdInputHandler extends AbstractInputHandler {
    ThirdInputHandler() {
        super(HandlerScope.NODE);
    }
}

class FourthInputHandler extends AbstractInputHandler {
    FourthInputHandler() {
        super(HandlerScope.NODE);
    }
}

class FifthInputHandler extends AbstractInputHandler {
    FifthInputHandler() {
        super(HandlerScope.NODE);
    }
}

class SixthInputHandler extends AbstractInputHandler {
    SixthInputHandler() {
        super(HandlerScope.NODE);
    }
}

class SeventhInputHandler extends AbstractInputHandler {
    SeventhInputHandler() {
        super(HandlerScope.NODE);
    }
}

class EighthInputHandler extends AbstractInputHandler {
    EighthInputHandler(GraphmlSerializationProvider owner) {
        super(HandlerScope.NODE);
    }
}

class NinthInputHandler extends AbstractInputHandler {
    NinthInputHandler(GraphmlSerializationProvider owner) {
        super(HandlerScope.NODE);
    }
}

class TenthInputHandler extends AbstractInputHandler {
    TenthInputHandler(GraphmlSerializationProvider owner) {
        super(HandlerScope.NODE);
    }
}

class EleventhInputHandler extends AbstractInputHandler {
    EleventhInputHandler(GraphmlSerializationProvider owner) {
        super(HandlerScope.NODE);
    }
}

class FirstOutputHandler extends AbstractOutputHandler {
}

class SecondOutputHandler extends AbstractOutputHandler {
}

class ThirdOutputHandler extends AbstractOutputHandler {
}

class FourthOutputHandler extends AbstractOutputHandler {
}

class FifthOutputHandler extends AbstractOutputHandler {
}

class SixthOutputHandler extends AbstractOutputHandler {
}

class SeventhOutputHandler extends AbstractOutputHandler {
}

class EighthOutputHandler extends AbstractOutputHandler {
    EighthOutputHandler(GraphmlSerializationProvider owner) {
    }
}

class NinthOutputHandler extends AbstractOutputHandler {
    NinthOutputHandler(GraphmlSerializationProvider owner) {
    }
}

class TenthOutputHandler extends AbstractOutputHandler {
    TenthOutputHandler(GraphmlSerializationProvider owner) {
    }
}

class EleventhOutputHandler extends AbstractOutputHandler {
    EleventhOutputHandler(GraphmlSerializationProvider owner) {
    }
}

class SecondKeyInputHandler extends AbstractInputHandler {
    SecondKeyInputHandler() {
        super(HandlerScope.NODE);
    }
}

class ThirdKeyInputHandler extends AbstractInputHandler {
    ThirdKeyInputHandler() {
        super(HandlerScope.NODE);
    }
}
