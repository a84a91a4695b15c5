#!/usr/bin/env python3
"""Stand-in for the web translation service that services.TranslationApi calls; not the real one.

Serves its two endpoints on 127.0.0.1: getLangs lists a handful of languages with their names in
the asked UI language, and translate detects the text's language from its alphabet and a small word
list, then translates word by word from a small dictionary, passing unknown words through.
A request without a key gets 401.  Run: python3 stubs/translation_service.py PORT
"""
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

LANGS = ["en", "ru", "de", "fr", "es"]
NAMES = {
    "en": ["English", "Russian", "German", "French", "Spanish"],
    "ru": ["английский", "русский", "немецкий", "французский", "испанский"],
}
# One row a word, in the order of LANGS.
WORDS = [
    ["hello", "привет", "hallo", "bonjour", "hola"],
    ["world", "мир", "welt", "monde", "mundo"],
    ["good", "хороший", "gut", "bon", "bueno"],
    ["morning", "утро", "morgen", "matin", "mañana"],
    ["cat", "кошка", "katze", "chat", "gato"],
    ["dog", "собака", "hund", "chien", "perro"],
    ["house", "дом", "haus", "maison", "casa"],
    ["book", "книга", "buch", "livre", "libro"],
    ["water", "вода", "wasser", "eau", "agua"],
    ["friend", "друг", "freund", "ami", "amigo"],
    ["i", "я", "ich", "je", "yo"],
    ["love", "люблю", "liebe", "aime", "amo"],
    ["you", "ты", "du", "tu", "tú"],
    ["and", "и", "und", "et", "y"],
    ["yes", "да", "ja", "oui", "sí"],
    ["no", "нет", "nein", "non", "no"],
]
TOKEN = re.compile(r"\w+", re.UNICODE)


def detect(text):
    words = [w.lower() for w in TOKEN.findall(text)]
    if any(re.search("[а-яё]", w) for w in words):
        return "ru"
    scores = {lang: sum(1 for w in words for row in WORDS if row[i] == w)
              for i, lang in enumerate(LANGS) if lang != "ru"}
    best = max(scores, key=scores.get)
    return best if scores[best] > 0 else "en"


def translate(text, source, target):
    s, t = LANGS.index(source), LANGS.index(target)
    table = {row[s]: row[t] for row in WORDS}

    def word(match):
        w = match.group(0)
        out = table.get(w.lower())
        if out is None:
            return w
        return out[:1].upper() + out[1:] if w[:1].isupper() else out
    return TOKEN.sub(word, text)


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if not q.get("key"):
            return self.answer(401, {"code": 401, "message": "API key is invalid"})
        if url.path.endswith("/getLangs"):
            names = NAMES.get(q.get("ui"), NAMES["en"])
            dirs = [a + "-" + b for a in LANGS for b in LANGS if a != b]
            return self.answer(200, {"dirs": dirs, "langs": dict(zip(LANGS, names))})
        if url.path.endswith("/translate"):
            text, lang = q.get("text", ""), q.get("lang", "")
            target = lang.split("-")[-1]
            source = lang.split("-")[0] if "-" in lang else detect(text)
            if source not in LANGS or target not in LANGS:
                return self.answer(501, {"code": 501, "message": "The translation direction is not supported"})
            body = {"code": 200, "lang": source + "-" + target, "text": [translate(text, source, target)]}
            if q.get("options") == "1":
                body["detected"] = {"lang": source}
            return self.answer(200, body)
        self.answer(404, {"code": 404, "message": "Not found"})


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("translation stand-in on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()
