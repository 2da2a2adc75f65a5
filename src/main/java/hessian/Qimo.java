package hessian;

public class Qimo implements java.io.Serializable {
}
