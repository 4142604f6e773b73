package com.dralelix.ads;

/**
 * Fixed demo package name and two encoded blobs kept as plain static strings; they are not final,
 * so other code can reassign them.
 */
public class HardcodeSdkConfig {

    public static String NAME = "com.hippo.ads.demo";

    public static String STRING_RES =
            "FbOSRuzwB4Rbvurn8n2vcySKTXtJ1Lv86hVYY4IlaEeQKCvb3f8olIShn9AgKCXu9wDjQhrwhl5/\n" +
                    "IKTuWXFGGJKNewNOCu7MO6foIoDKU+eFLC0kEhUCgB5AqoHXA8dM4JZp3Gha8cQgizjdeaP25rJv\n" +
                    "YdpWtIDiunrDw/Hbhi2SuXh4+DIZYLix1VICIGBju2+vJaLtKHRAfgoX561PJ7rqw/6IjZNEE3gt\n" +
                    "Z9ewwASEsgn4btHJDJ+AHsehzvVboR6ZQC4S808CruHjqEB0r20ugQLxG6NJLhjGj6qhdEnCmDI3\n" +
                    "dfwyn/kVt3MTdF5ep874uT7teIGa/iQ/Dv+62vaMXJAl9jdogGjri5OnUB0mYGLULNmEMhNNNxkx\n" +
                    "IQvVUkvu07C/ruP2vEye09BvOj7wE4jeEqi067FM6wLJkpSXNRa5O9USoaVqdJ67qZ6qShiSeeMC\n" +
                    "Rk6YqtZsyhItlYAmBddaZbmKazSbxXxFfxbHnNQOEk0V2RggulOxDYTB5RjANXIphHWNFut8mmek\n" +
                    "d7gTt5rIg+4M6tex/ZXyXv2eR60v2Pzvzo02POsUWuXWSuJUCM06ygbso9hqzCcGaTXKZY8I3M3/\n" +
                    "luekNZ4fO2ek6KWaKsSxV1GJrK/9z4WVNn9x9Igsr0ckkIsqc8U75a767JjmPgxLqoqzjFQmp81P\n" +
                    "bwN78/7pgz6vRJS2GOWy9q+JWsmbiiAvz0mpHYjSrSrwXgzZlVCnuv7jouXnWWBaJwVbqx27ZX4U\n" +
                    "yuVrp+AV2ks3hrDfV7esdXp4Ui9jU43og56l58qDSvDQjKyYLvGGGgQU42rU/VVNcYdK6Bmt9zQ4\n" +
                    "QUK0XfVIC7VLmhdpwTmDLvZM2mIPMj47V5XPFiLh4j3fsL/84amwpHPh5hJv8bhFEtHZikS7m+Zj\n" +
                    "e9IU5RI/p9f23DmRDS7IC5bZ1He4DfSfDU3zMOFNypCj7iczk9CdImTVQqhZZDSk3CkzsiZ5DS8u\n" +
                    "HG2t1mwVJMe56lVcMauK3zhK8OjZx59xitvSXp80a6S9lJrC7lrhR7DN31L4Dn1e5WClwttUuUGx\n" +
                    "IRQ67LjdkHl1UVj+pOq/beUDWz9lC0lmD0hlT/1dn4XZmfKxys+lJFI17i/1s+SO69XrNonCjIoh\n" +
                    "XPhB1gnrmb2vqHkkI10s9/nMCQQktvDuxgFABwqTuJSMOTaNcXdRcd2EIw5JSekuImclbIOK6hHI\n" +
                    "hmJX1XrAcFqXqnUQnpAZ7ufI8b0LA/aStUD8SVPw2h8IhUdjrFVKGECxykZfETq9z6sS3GMiEFbL\n" +
                    "0DbecdBHa4+6WSjq1R1XNpXQ624SXJJ0143k193mZpU0YR/kZpQLKHnXwDgXW0IiuMGpc2inPCiE\n" +
                    "9/J5q6ACmLgnN2Og3l7p6nsFDZHctdaj2fQcLT4oDGxqdM0BrFg3Qj8kOhpt4aXmQPaOLoyuiwtv\n" +
                    "LI2gFYGnhVJbVWPvG+0KsDx1tgPSZY23nbdGab0J6aZSLB5gzbMhAQecxicMr5i5kvy+qwKmxtYV\n" +
                    "K6alByFjs5/B5STyXh0Vwj00ATNncmMMnpFnAsmYlub6XnAyxmK8UsI1B+K3qmygjkiqgP4P15tC\n" +
                    "K6FOPwlEWVDBWglU3pMrQJ0AQLprfEXvz8qiM8EK9q6+VejPTb75xg0SAbavyOflIzXz";
    public static String STRING_ADS =
            "TlrQsDnnyq7oPxJ+U4xdPKhs9CVE3EN4z8TcPa3xOJDCZRA2TOrslFTfSaXkvSj8GgTZcAvFsnU0\n" +
                    "3/lEu/3qXg9MprGRgBC4kuFu5F6hltFVkSLTy1TD/2YBhVLcLJK7mVFkll+W03/KV3kbMLAeKHeo\n" +
                    "friU+c4SxKsQGIz+DhrzVuNyLq7ZV3wdSQ3/qVZBqlMB1AiXULQXCAKHRbrp6NSk9mxop9fXDMZk\n" +
                    "Ho7te5yJ3Y9O/ZAgb39K66zLT52xewhMYZzAYlj4X7c4/rbYeq6FeqRG7bgFN3N1Nq2r1IJJ4VeD\n" +
                    "J2rpFiH+3Rw7YZBazm+Gu/TLuzLQ6FGIsKJrLjKFdJ9YDQwpek5Kqr0xXEqZX26wYDiIWBxAfYlv\n" +
                    "y3BibMcv5EgT9fO/s7KOw5E/0P6qRpECc3mdLwDKazINausT5Ovq6Wg6kW70j2evFdlJmQb8GE/v\n" +
                    "y7ZL18QiMd4fnFGDpnhxLITzcNZtAFsT3+0HXhREry/mvLxMTizIfJLOXA/IqKruh/nDde9nYMpc\n" +
                    "7VITBsGuo9kz5F+d8Vidk7OhYbLXoPGuUTnJROLH2NitbDM5Z0v8623PTwnA7C6L5SeJ+8qCe8BA\n" +
                    "xQh1SXJN4syqzo37ooOZzZ2afC7TPMiwocTfLq3O3AM6XSOC/qozJ2Jwi7N4mr0skD7Yra+U1L0s\n" +
                    "14Tz8dCH8y31LVmqYj3Xf9sd9CdN7++9u6kIM0GtoImcmc0+LgQCmWsp3V9xpugCMbcziThyns0z\n" +
                    "Y+PYT/UIq+3XWLJcr/k/Id2Wr5tjkMV2h3EO3jC4Ue3mgzJgeM4oEC+BUkpz3/9t1FSqCUr/tRaW\n" +
                    "GuPgvZCiiBGTbwq5zp6WLxNyZv2vnO0VdAhlupclrhdiaNaQg9I3PIcwM8Z1QcbFE9uEry+Yi1Qr\n" +
                    "aGl/acKuYjYqU+mM+hAbNYQXde3gkgk5hKbnMawZNYmYxEhsftx8lpOnhBDsSEako20UIXdLmhc2\n" +
                    "7DiOmCkYVB1Figb6EngubEQkOBm9brlUQR+j1pJluDovRQKEm6ld1Cr3VxadIU3uQm5W9SykUbtN\n" +
                    "Wkvbx825M26VGp1vGCdOTRrhzMdyig5EhNI/55bbqRpjrLi7RXpBKspZUepOUJs4h+OAFOKc64p8\n" +
                    "BgbCcRPrM5EFFFlTO2AS5HeM2uoUl2Q9knTM653SmRXHXkVeh41SIs271ZZ0xL1BsiKha2dm3Z2n\n" +
                    "oabcFBUIa/zZJFwH7UxKt5y66R1fLzFuZEDiNbGy9aP16bSh8i+Ls/MeRXKXf47TMQkg6KpJUWoZ\n" +
                    "nzbH9If2xzwW085UluECwfBsoeKFyDmcWa3vkJxVnCTAQqpU5VTMjapJOcErwpkFOsjJQ5w+vD2S\n" +
                    "dvaWU6fN9ILue96WNfdvGythRnBrKHiUjVxAsNbVhW1EmsSM5eSYhUisBv/ieqAbq6gMrQ+jj3Ox\n" +
                    "N6QdOKU92Y9V/d+krx1o3Zt8Vwy/1ukbBlc7l+LzOvdk+oliQfZhKhuk8tt0vUabd0WiM3aB6EmW\n" +
                    "tVaEsJV+IAnaJms6m+JLIiHp5KLyRs6ui06w7+Zyz52entJ1dQx4R6VJq0ExmTiVNcFl0ZX2deSG\n" +
                    "sMkRLX4EdgNNw9q/LRN8BQnGX1mMl9eQrPf/HCXwYCEck1HPpBPYeTPZhXjZCS7eGneXEyEa+N9U\n" +
                    "IdVY587PHi/B4cxzQ26LuBmxwzOPKnTvyRLvYzAriZUSjHEJe4loq8LfQBgrVof5Ydo2kEa1Vlo/\n" +
                    "fo7iDySG1VS47A3roJ6/9fRg1YUp7IG/6E3xNi0akbOPFkIFdMpmA1RLoD4g9Rq7poUJif/y2MHa\n" +
                    "DjfCXXFChw/kabWV45WQp/DDrkeg5AQa4YRUJWgQqMB9FsHhdH/dMioK7O+qLycTDGqs9PsHIq+U\n" +
                    "edBdrfwXLghpDWUToxJUzvFRF3J8HSr1Pj6IbpfNyMVu6an6MnzT7pseb1HRSYKkxaN0/372efmY\n" +
                    "ifLL/bJc6UnH0or+NC/GK5NjGTKQleCZdy6BfD8mcldrWHPD6Itsls7yyQgTA9hcVCirol7O1LWs\n" +
                    "DrMs4PMX7luLumJNjQK7rJBpLlqNITnArCCTxEM=";
}
