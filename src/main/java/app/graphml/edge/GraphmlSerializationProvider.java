/*
 * Configures GraphML reading and writing for the application's graphs on top of GraphmlHandler.
 * The constructor fills this handler's lists of graphics serializers and providers and registers
 * its fixed output and input handlers. The overridden hook methods then add properties, visitors,
 * type handlers, lookups and listeners to each InputConfiguration or OutputConfiguration. Several
 * steps apply only when the graph is a PortRegistry, and realizer data and element factories also
 * depend on whether EditController.forGraph finds a controller. Lookup keys are Class objects
 * loaded by name on first use and cached in static fields shared by all instances.
 */
package app.graphml.edge;

import app.table.BaseDataHandler;
import app.table.ExtraDataHandler;
import app.table.PortRegistry;
import app.table.RecordBuilder;
import app.table.SupplementaryDataHandler;
import b.b.editing.EditController;
import b.b.handlers.ExtensionInputHandler;
import b.b.handlers.ExtensionOutputHandler;
import b.f.b.GraphmlHandler;
import b.f.b.d.G;
import b.f.b.d.OutputConfiguration;
import b.f.b.d.OutputVisitor;
import b.f.b.input.InputConfiguration;
import b.f.b.input.InputVisitor;
import b.f.b.input.ReadElementFactory;
import b.graph.Graph;

import java.util.LinkedList;
import java.util.List;

public class GraphmlSerializationProvider
extends GraphmlHandler {
    /**
     * Graphics serializers, kept newest first because addSerializer inserts at index 0. Package
     * code reaches this list through getSerializers.
     */
    private List serializers = new LinkedList();
    /**
     * Graphics providers, also newest first because addProvider inserts at index 0. Package code
     * reaches this list through getProviders.
     */
    private List providers = new LinkedList();
    /**
     * Class caches for lookup keys: each starts null, is set by the first method that needs it
     * through loadClass, and is then reused by every instance.
     */
    static Class realizerDataClass;
    static Class nodeContextClass;
    static Class settingsClass;
    static Class reservedClass;
    static Class auxiliaryClass;
    static Class edgeReadLookupClass;
    static Class firstReadLookupClass;
    static Class secondReadLookupClass;
    static Class thirdReadLookupClass;
    static Class fourthReadLookupClass;
    static Class fifthReadLookupClass;
    static Class edgeDataClass;
    static Class spareClass;
    private static final long keyMask = RecordBuilder.create(-13495784161105926L, 2537824209234154864L, null).apply(210735335284591L);

    /**
     * Registration order is graphics types, then output handlers, then input handlers. These are
     * overridable calls made from the constructor, so a subclass override of registerDefaultTypes
     * runs before that subclass's own field initializers.
     */
    public GraphmlSerializationProvider() {
        this.registerDefaultTypes();
        this.registerPropertySerializers();
        this.registerGraphSerializers();
    }

    /**
     * Runs the base setup first, then sets three flags so a read tolerates unknown realizers,
     * resource errors and postprocessor errors. The keys are plain strings and must match the
     * reading framework's names exactly.
     */
    @Override
    protected void addReadProperties(Graph graph, InputConfiguration input) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x90eb6d772d7L;
        super.addReadProperties(graph, input);
        input.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
        input.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
        input.setProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
    }

    /**
     * The write side sets only the unknown-realizer flag, after the base properties.
     */
    @Override
    protected void addWriteProperties(Graph graph, OutputConfiguration output) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x83959b3a39bL;
        super.addWriteProperties(graph, output);
        output.setProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    }

    /**
     * For a PortRegistry graph, four visitors are added in the order attribute, type, serializer,
     * collector. The default serializer visitor is added after them for every graph, so a plain
     * graph gets only that one.
     */
    @Override
    protected void addReadSerializers(Graph graph, InputConfiguration input) {
        super.addReadSerializers(graph, input);
        if (graph instanceof PortRegistry) {
            input.addInputVisitor(this.createAttributeVisitor());
            input.addInputVisitor(this.createTypeVisitor());
            input.addInputVisitor(this.createSerializerVisitor());
            input.addInputVisitor(this.createSerializerCollector());
        }
        input.addInputVisitor(this.createDefaultSerializer());
    }

    /**
     * Each factory returns a new visitor bound to this provider. A subclass can override one of
     * them to replace a single visitor while addReadSerializers keeps the order.
     */
    protected InputVisitor createSerializerCollector() {
        return new SerializerCollector(this);
    }

    protected InputVisitor createAttributeVisitor() {
        return new AttributeVisitor(this);
    }

    protected InputVisitor createTypeVisitor() {
        return new TypeVisitor(this);
    }

    protected InputVisitor createSerializerVisitor() {
        return new SerializerVisitor(this);
    }

    protected InputVisitor createDefaultSerializer() {
        return new DefaultSerializerVisitor(this);
    }

    /**
     * Adds a node write listener and an edge data lookup after the base handlers. The lookup key
     * is loaded once into edgeDataClass, and a missing class surfaces as NoClassDefFoundError from
     * loadClass.
     */
    @Override
    protected void addWriteHandlersForNodes(Graph graph, OutputConfiguration output) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x7e733c6935c3L;
        super.addWriteHandlersForNodes(graph, output);
        output.getListeners().addListener(new NodeWriteListener(this));
        output.addLookup(edgeDataClass == null ? (GraphmlSerializationProvider.edgeDataClass = GraphmlSerializationProvider.loadClass("b.f.b.d.E")) : edgeDataClass, new EdgeDataLookup());
    }

    /**
     * Mirrors addReadSerializers: set, map and list writers are added only for a PortRegistry
     * graph, and the default writer is added last for every graph.
     */
    @Override
    protected void addWriteSerializers(Graph graph, OutputConfiguration output) {
        super.addWriteSerializers(graph, output);
        if (graph instanceof PortRegistry) {
            output.addOutputVisitor(this.createSetWriter());
            output.addOutputVisitor(this.createMapWriter());
            output.addOutputVisitor(this.createListWriter());
        }
        output.addOutputVisitor(this.createDefaultWriter());
    }

    /**
     * Factories for the write visitors, overridable one at a time like the read-side factories.
     */
    protected OutputVisitor createDefaultWriter() {
        return new DefaultWriter(this);
    }

    protected OutputVisitor createListWriter() {
        return new ListWriter(this);
    }

    protected OutputVisitor createMapWriter() {
        return new MapWriter(this);
    }

    protected OutputVisitor createSetWriter() {
        return new SetWriter(this);
    }

    /**
     * Registers fresh instances of the same eleven type handler classes, in the same order, that
     * addReadTypes registers as deserializers.
     */
    @Override
    protected void addWriteTypes(Graph graph, OutputConfiguration output) {
        super.addWriteTypes(graph, output);
        output.addSerializer(new FirstTypeHandler());
        output.addSerializer(new SecondTypeHandler());
        output.addSerializer(new ThirdTypeHandler());
        output.addSerializer(new FourthTypeHandler());
        output.addSerializer(new FifthTypeHandler());
        output.addSerializer(new SixthTypeHandler());
        output.addSerializer(new SeventhTypeHandler());
        output.addSerializer(new EighthTypeHandler());
        output.addSerializer(new NinthTypeHandler());
        output.addSerializer(new TenthTypeHandler());
        output.addSerializer(new EleventhTypeHandler());
    }

    /**
     * Read-side counterpart of addWriteTypes with the same eleven handler classes in the same
     * order.
     */
    @Override
    protected void addReadTypes(Graph graph, InputConfiguration input) {
        super.addReadTypes(graph, input);
        input.addDeserializer(new FirstTypeHandler());
        input.addDeserializer(new SecondTypeHandler());
        input.addDeserializer(new ThirdTypeHandler());
        input.addDeserializer(new FourthTypeHandler());
        input.addDeserializer(new FifthTypeHandler());
        input.addDeserializer(new SixthTypeHandler());
        input.addDeserializer(new SeventhTypeHandler());
        input.addDeserializer(new EighthTypeHandler());
        input.addDeserializer(new NinthTypeHandler());
        input.addDeserializer(new TenthTypeHandler());
        input.addDeserializer(new EleventhTypeHandler());
    }

    /**
     * Adds six lookups after the base read handlers. EdgeReadLookup and SettingsLookup are built
     * with null, and the other five receive this provider. The settings key shares the
     * settingsClass cache with registerWriteRealizers, so whichever runs first loads it.
     */
    @Override
    protected void addReadHandlers(Graph graph, InputConfiguration input) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x717d7e59b573L;
        super.addReadHandlers(graph, input);
        Class edgeType = edgeReadLookupClass == null ? (GraphmlSerializationProvider.edgeReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.X")) : edgeReadLookupClass;
        input.addLookup(edgeType, new EdgeReadLookup(null));
        Class firstReadLookupType = firstReadLookupClass == null ? (GraphmlSerializationProvider.firstReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.bY")) : firstReadLookupClass;
        input.addLookup(firstReadLookupType, new FirstReadLookup(this));
        Class secondReadLookupType = secondReadLookupClass == null ? (GraphmlSerializationProvider.secondReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.a3")) : secondReadLookupClass;
        input.addLookup(secondReadLookupType, new SecondReadLookup(this));
        Class thirdReadLookupType = thirdReadLookupClass == null ? (GraphmlSerializationProvider.thirdReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.aJ")) : thirdReadLookupClass;
        input.addLookup(thirdReadLookupType, new ThirdReadLookup(this));
        Class fourthReadLookupType = fourthReadLookupClass == null ? (GraphmlSerializationProvider.fourthReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.W")) : fourthReadLookupClass;
        input.addLookup(fourthReadLookupType, new FourthReadLookup(this));
        Class fifthReadLookupType = fifthReadLookupClass == null ? (GraphmlSerializationProvider.fifthReadLookupClass = GraphmlSerializationProvider.loadClass("b.f.b.c.ae")) : fifthReadLookupClass;
        input.addLookup(fifthReadLookupType, new FifthReadLookup(this));
        Class settingsType = settingsClass == null ? (GraphmlSerializationProvider.settingsClass = GraphmlSerializationProvider.loadClass("b.f.b.Q")) : settingsClass;
        input.addLookup(settingsType, new SettingsLookup(null));
    }

    /**
     * The postprocessor listener is added after any listeners added by the base class.
     */
    @Override
    protected void addReadPostprocessors(Graph graph, InputConfiguration input) {
        super.addReadPostprocessors(graph, input);
        input.getListeners().addListener(new ReadPostprocessor(this));
    }

    /**
     * Chooses the element factory. A PortRegistry graph with an EditController gets
     * ControllerElementFactory, a PortRegistry graph without one gets DefaultElementFactory, and
     * any other graph falls back to the base factory.
     */
    @Override
    protected ReadElementFactory createReadRealizer(InputConfiguration input, Graph graph) {
        if (graph instanceof PortRegistry) {
            if (EditController.forGraph(graph) != null) {
                return new ControllerElementFactory();
            }
            return new DefaultElementFactory();
        }
        return super.createReadRealizer(input, graph);
    }

    /**
     * Registers eight serializers and six providers. Because each add prepends, the final order is
     * reversed: EighthGraphicsSerializer ends up first and FirstGraphicsSerializer last, and
     * SixthGraphicsProvider leads the providers.
     */
    protected void registerDefaultTypes() {
        this.addSerializer(new FirstGraphicsSerializer());
        this.addSerializer(new SecondGraphicsSerializer());
        this.addSerializer(new ThirdGraphicsSerializer());
        this.addSerializer(new FourthGraphicsSerializer());
        this.addSerializer(new FifthGraphicsSerializer());
        this.addSerializer(new SixthGraphicsSerializer());
        this.addSerializer(new SeventhGraphicsSerializer());
        this.addSerializer(new EighthGraphicsSerializer());
        this.addProvider(new FirstGraphicsProvider());
        this.addProvider(new SecondGraphicsProvider());
        this.addProvider(new ThirdGraphicsProvider());
        this.addProvider(new FourthGraphicsProvider());
        this.addProvider(new FifthGraphicsProvider());
        this.addProvider(new SixthGraphicsProvider());
    }

    /**
     * Registers fifteen input handlers with the base class in a fixed order. Any Throwable from a
     * handler constructor or registration is rethrown unchanged through sneakyThrow instead of
     * being wrapped.
     */
    private void registerGraphSerializers() {
        try {
            super.addInputHandler(new BaseDataHandler());
            super.addInputHandler(new FirstInputHandler());
            super.addInputHandler(new SecondInputHandler());
            super.addInputHandler(new ThirdInputHandler());
            super.addInputHandler(new FourthInputHandler());
            super.addInputHandler(new FifthInputHandler());
            super.addInputHandler(new SixthInputHandler());
            super.addInputHandler(new SeventhInputHandler());
            super.addInputHandler(new ExtensionInputHandler());
            super.addInputHandler(new ExtraDataHandler());
            super.addInputHandler(new SupplementaryDataHandler());
            super.addInputHandler(new EighthInputHandler(this));
            super.addInputHandler(new NinthInputHandler(this));
            super.addInputHandler(new TenthInputHandler(this));
            super.addInputHandler(new EleventhInputHandler(this));
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached. It only lets the
            // compiler treat the catch block as ending the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Registers the same fifteen handler types as registerGraphSerializers, here as output
     * handlers, plus NodeRealizerKeys last. That handler writes node realizers under the
     * yfiles.type key nodegraphics, which NodeRealizerSerializer recognises on reading.
     */
    private void registerPropertySerializers() {
        try {
            super.addOutputHandler(new BaseDataHandler());
            super.addOutputHandler(new FirstOutputHandler());
            super.addOutputHandler(new SecondOutputHandler());
            super.addOutputHandler(new ThirdOutputHandler());
            super.addOutputHandler(new FourthOutputHandler());
            super.addOutputHandler(new FifthOutputHandler());
            super.addOutputHandler(new SixthOutputHandler());
            super.addOutputHandler(new SeventhOutputHandler());
            super.addOutputHandler(new ExtensionOutputHandler());
            super.addOutputHandler(new ExtraDataHandler());
            super.addOutputHandler(new SupplementaryDataHandler());
            super.addOutputHandler(new EighthOutputHandler(this));
            super.addOutputHandler(new NinthOutputHandler(this));
            super.addOutputHandler(new TenthOutputHandler(this));
            super.addOutputHandler(new EleventhOutputHandler(this));
            super.addOutputHandler(new NodeRealizerKeys());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The realizer data lookup is added only when createRealizerData returns non-null. The node
     * context and settings lookups are added for every graph, each with a null constructor
     * argument.
     */
    @Override
    protected void registerWriteRealizers(Graph graph, OutputConfiguration output) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x5eba924e1fe2L;
        super.registerWriteRealizers(graph, output);
        G realizerData = this.createRealizerData(graph, output);
        if (realizerData != null) {
            Class realizerDataType = realizerDataClass == null ? (GraphmlSerializationProvider.realizerDataClass = GraphmlSerializationProvider.loadClass("b.f.b.d.G")) : realizerDataClass;
            output.addLookup(realizerDataType, realizerData);
        }
        Class nodeContextType = nodeContextClass == null ? (GraphmlSerializationProvider.nodeContextClass = GraphmlSerializationProvider.loadClass("b.f.b.c.n")) : nodeContextClass;
        output.addLookup(nodeContextType, new NodeContextLookup(null));
        Class settingsType = settingsClass == null ? (GraphmlSerializationProvider.settingsClass = GraphmlSerializationProvider.loadClass("b.f.b.Q")) : settingsClass;
        output.addLookup(settingsType, new SettingsLookup(null));
    }

    /**
     * Returns ControllerRealizerData only for a PortRegistry graph that has an EditController.
     * Otherwise it returns null, which makes registerWriteRealizers skip that lookup.
     */
    protected G createRealizerData(Graph graph, OutputConfiguration output) {
        if (graph instanceof PortRegistry) {
            EditController editController = EditController.forGraph(graph);
            if (editController != null) {
                return new ControllerRealizerData(editController, graph);
            }
        }
        return null;
    }

    /**
     * Null is rejected with IllegalArgumentException. Otherwise the serializer is inserted at the
     * front, so it precedes every earlier one, and adding the same instance twice stores it twice.
     */
    public void addSerializer(GraphicsSerializer serializer) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x5b15bcf14fa4L;
        if (serializer == null) {
            throw new IllegalArgumentException("serializer may not be null");
        }
        this.serializers.add(0, serializer);
    }

    /**
     * Null is rejected with IllegalArgumentException. Otherwise the provider is inserted at the
     * front of the providers list.
     */
    public void addProvider(GraphicsProvider provider) {
        long l = GraphmlSerializationProvider.keyMask ^ 0x291a42d093aeL;
        if (provider == null) {
            throw new IllegalArgumentException("serializer may not be null");
        }
        this.providers.add(0, provider);
    }

    /**
     * List.remove(Object) drops only the first equal element and does nothing if none is present.
     * A serializer added twice therefore needs two removals.
     */
    public void removeSerializer(GraphicsSerializer serializer) {
        this.serializers.remove(serializer);
    }

    public void removeProvider(GraphicsProvider provider) {
        this.providers.remove(provider);
    }

    /**
     * Class.forName resolves the name with the caller's class loader. A ClassNotFoundException
     * becomes an unchecked NoClassDefFoundError that keeps the message, so callers need no throws
     * clause.
     */
    static Class loadClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the provider's own list, not a copy, so callers see later additions and their
     * changes affect this provider.
     */
    static List getSerializers(GraphmlSerializationProvider graphmlSerializationProvider) {
        return graphmlSerializationProvider.serializers;
    }

    static List getProviders(GraphmlSerializationProvider graphmlSerializationProvider) {
        return graphmlSerializationProvider.providers;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at run time,
        // so the original Throwable propagates as is.
        throw (T) thrown;
    }
}
