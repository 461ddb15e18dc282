/*
 * Stand-ins: the provider's default graphics serializers and providers. Only their names and
 * supertypes are known, so they add nothing to what their interfaces ask.
 */
package app.graphml.edge;

class FirstGraphicsSerializer implements GraphicsSerializer {
}

class SecondGraphicsSerializer implements GraphicsSerializer {
}

class ThirdGraphicsSerializer implements GraphicsSerializer {
}

class FourthGraphicsSerializer implements GraphicsSerializer {
}

class FifthGraphicsSerializer implements GraphicsSerializer {
}

class SixthGraphicsSerializer implements GraphicsSerializer {
}

class SeventhGraphicsSerializer implements GraphicsSerializer {
}

class EighthGraphicsSerializer implements GraphicsSerializer {
}

class FirstGraphicsProvider implements GraphicsProvider {
}

class SecondGraphicsProvider implements GraphicsProvider {
}

class ThirdGraphicsProvider implements GraphicsProvider {
}

class FourthGraphicsProvider implements GraphicsProvider {
}

class FifthGraphicsProvider implements GraphicsProvider {
}

class SixthGraphicsProvider implements GraphicsProvider {
}
