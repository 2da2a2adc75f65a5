package hessian;

public class ViewObject implements java.io.Serializable {
}
