package hessian;

public class _E implements java.io.Serializable {
}
