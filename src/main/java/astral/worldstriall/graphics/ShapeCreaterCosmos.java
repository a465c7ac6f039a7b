/*
 * Holds one lazily created instance and five static 3D spiral-arm shapes, and builds each shape
 * only while its field is still null.
 */
package astral.worldstriall.graphics;

public class ShapeCreaterCosmos {

    private static Spiral3dFixedSpiralArms cosmosSpiral9=null,cosmosSpiral1=null,cosmosSpiral4=null,cosmosSpiral13=null,cosmosSpiral2=null;
    private static ShapeCreaterCosmos shapeCreater;

    private ShapeCreaterCosmos(){

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ShapeCreaterCosmos getCreator(){

        if(shapeCreater==null){

            shapeCreater=new ShapeCreaterCosmos();
        }
        return shapeCreater;

    }

    public void createShapes(int vertices){

        // Because of the null checks, the vertices value from the first call sets the size of
        // every shape; calls with another count keep the existing shapes.
        if(cosmosSpiral1==null) {

            cosmosSpiral1 = new Spiral3dFixedSpiralArms(vertices,  32.0f, 0, 3.0f, 5600.0 , 13000.0f,1,  0.8f);
        }

        if(cosmosSpiral2==null){

            cosmosSpiral2=new Spiral3dFixedSpiralArms(vertices,32,0,3,9000,10000,1,0.92f);
        }

        if(cosmosSpiral4==null) {

            cosmosSpiral4=new Spiral3dFixedSpiralArms(vertices,32.0f, 0, 3.0f, 4600.0 , 9500.0f , 1, 1.1f);
        }

        if(cosmosSpiral9==null) {

            cosmosSpiral9 = new Spiral3dFixedSpiralArms(vertices, 54.4f, 0, 3.0f, 32000.0, 2500.0f, 1, 1.75f);
        }

        if(cosmosSpiral13==null) {

            cosmosSpiral13 = new Spiral3dFixedSpiralArms(vertices, 32.0f, 0, 3.0f, 15000.0, 500.0f, 1, 0.8f);
        }

    }


}
