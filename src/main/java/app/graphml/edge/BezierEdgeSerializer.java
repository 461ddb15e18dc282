/*
 * Supplies the element name "BezierEdge", namespace URI and realizer class that the
 * EdgeRealizerSerializer base works with. The realizer class is looked up by name once and then
 * kept in a static field shared by all instances.
 */
package app.graphml.edge;

import app.table.BitKey;

public class BezierEdgeSerializer extends EdgeRealizerSerializer {
  
  private static final long seed = BitKey.create(5057297457625095383L, -2830993532800209351L, null).derive(213232599855263L);
  
  static Class realizerClass;
  
  public String getRealizerName() {
    long l = seed ^ 0x37393F217316L;
    return "BezierEdge";
  }
  
  public String getNamespaceUri() {
    long l = seed ^ 0x2BEC85A9833EL;
    return "http://www.yworks.com/xml/graphml";
  }
  
  public Class getRealizerClass() {
    long l = seed ^ 0x1408B92703C3L;
    // the realizer class is resolved by name on first use
    return (realizerClass == null) ? (realizerClass = loadClass("b.b.ia")) : realizerClass;
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so getRealizerClass needs
   * no checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
}
