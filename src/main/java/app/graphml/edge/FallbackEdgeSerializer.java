/*
 * Singleton edge-realizer serializer for GraphML elements and realizers it logs as unknown.
 * Reading and writing delegate to the EdgeRealizerSerializer fallback methods. Reading logs the
 * element's qualified name before delegating. Writing adds an XML comment and a log line naming
 * the realizer class after delegating. Whether unknown realizers are skipped comes from a flag in
 * the serialization properties. Realizer creation prefers one supplied by a port registry graph.
 */
package app.graphml.edge;

import app.graph.Graph;
import app.graphml.input.Context;
import app.graphml.input.GraphMLException;
import app.graphml.output.SerializationProperties;
import app.graphml.output.WriteException;
import app.graphml.output.Writer;
import app.table.BitKey;
import app.model.EdgeRealizer;
import app.table.PortRegistry;
import app.util.Logger;

import org.w3c.dom.Node;

public final class FallbackEdgeSerializer extends EdgeRealizerSerializer {
  
  private static final long seed = BitKey.create(7559058263168621389L, 7445458263084490723L, null).derive(203199177705123L);
  
  /**
   * Single shared instance; the private constructor leaves getInstance as the only way to obtain
   * it.
   */
  private static final FallbackEdgeSerializer INSTANCE = new FallbackEdgeSerializer();
  
  private FallbackEdgeSerializer() {}
  
  public static FallbackEdgeSerializer getInstance() {
    return INSTANCE;
  }
  
  public String getRealizerName() {
    long l = seed ^ 0x421C4623DA72L;
    return "FallbackEdgeRealizer";
  }
  
  public String getNamespaceUri() {
    long l = seed ^ 0x5EC9FCAB2A5AL;
    return "http://www.yworks.com/xml/graphml";
  }
  
  /**
   * No realizer class is tied to this serializer, unlike the named serializers.
   */
  public Class getRealizerClass() {
    return null;
  }
  
  public void readFallback(EdgeRealizer realizer, Node node, Context context) throws GraphMLException {
    long l = seed ^ 0x3D0359032F3L;
    Logger.log(new StringBuffer().append("Using FallbackEdgeRealizerSerializer for unknown element ").append(node.getNamespaceURI()).append(":").append(node.getLocalName()).toString());
    super.readFallback(realizer, node, context);
  }
  
  public void writeFallback(EdgeRealizer realizer, Writer writer, SerializationProperties properties) throws WriteException {
    long l = seed ^ 0x6098569EB8E4L;
    // The base write runs first, so the XML comment comes after whatever it wrote for the
    // realizer.
    super.writeFallback(realizer, writer, properties);
    writer.writeComment(new StringBuffer().append("FallbackEdgeRealizerSerializer for unknown EdgeRealizer ").append(realizer.getClass()).toString());
    Logger.log(new StringBuffer().append("Using FallbackEdgeRealizerSerializer for unknown EdgeRealizer ").append(realizer.getClass()).toString());
  }
  
  public boolean isIgnoringUnknownRealizers(EdgeRealizer realizer, SerializationProperties properties) {
    long l = seed ^ 0x739014B9A5C3L;
    // True only when this named flag is set in properties; the realizer argument is not consulted.
    return PropertyFlags.isSet(properties, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS");
  }
  
  public EdgeRealizer createRealizer(Node node, Context context) throws GraphMLException {
    Graph graph = context.getGraph();
    // A PortRegistry graph supplies the realizer through its ports object and the base creation is
    // skipped; any other graph uses the base method.
    if (graph instanceof PortRegistry)
      return ((PortRegistry)graph).getPorts().getRealizer(); 
    return super.createRealizer(node, context);
  }
}
