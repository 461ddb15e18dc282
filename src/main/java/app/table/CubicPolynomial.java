/*
 * Stores the four coefficients of a cubic, from constant term to cubic term, and evaluates it in
 * float.
 */
package app.table;

final class CubicPolynomial {
    float constant;
    float linear;
    float quadratic;
    float cubic;
    
    /**
     * Arguments go in ascending power: a is the constant, d the cubic coefficient.
     */
    public CubicPolynomial(float a, float b, float c, float d) {
        this.constant=a;
        this.linear=b;
        this.quadratic=c;
        this.cubic=d;
    }
    
    // Horner evaluation of the cubic at t
    public float evaluate(float t) {
        // For coefficients 1, 2, 3, 4 at t=2: ((4*2+3)*2+2)*2+1 = 49.
        return ((cubic*t+quadratic)*t+linear)*t+constant;
    }
    
}
